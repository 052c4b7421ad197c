/*
 * Packs an int selector and one object so that a one-argument action can be posted as a Runnable.
 * run casts the object to the type the chosen case needs. Kinds 1 to 18 each have their own case,
 * kind 0 falls through to j.e on a File, and every other value ends in ActivityCompat.a on an
 * Activity. Most cases forward to a static method, while cases 3 to 5 act on the text-field and
 * listener objects directly. A kind that does not match its target fails with ClassCastException
 * only when run.
 */
package com.velmetra.libs.handlers;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Consumer;
import androidx.core.view.ViewKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeArcView;
import com.beizi.fusion.j;
import com.beizi.fusion.q;
import com.byazt.ng.Task;
import com.byazt.ng.TaskRunner;
import com.velmetra.libs.lifecycle.ResumeListener;
import com.velmetra.libs.textfield.ClearableInput;
import com.velmetra.libs.textfield.DropdownMenu;

import io.flutter.plugin.platform.PlatformViewsController;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several deferred single-argument callbacks, selected by {@code kind}.
 */
public final class RunnableDispatcher
implements Runnable {
    /**
     * Fixed at construction, so each instance always takes the same branch; kind 19 or -1, for
     * example, takes default.
     */
    public final int kind;
    public final Object target;

    public RunnableDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ActivityCompat.a((Activity)this.target);
                return;
            }
            case 18: {
                TaskRunner.run((Task)this.target);
                return;
            }
            case 17: {
                ExtensionWindowBackendApi0.a((Consumer)this.target);
                return;
            }
            case 16: {
                FullyDrawnReporter.a((FullyDrawnReporter)this.target);
                return;
            }
            case 15: {
                ComponentDialog.a((ComponentDialog)this.target);
                return;
            }
            case 14: {
                ComponentActivity.c((ComponentActivity)this.target);
                return;
            }
            case 13: {
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer)this.target);
                return;
            }
            case 12: {
                WindowAreaControllerImpl.a((WindowAreaSessionCallback)this.target);
                return;
            }
            case 11: {
                WindowAreaControllerImpl.b((WindowAreaPresentationSessionCallback)this.target);
                return;
            }
            case 10: {
                ProcessLifecycleOwner.a((ProcessLifecycleOwner)this.target);
                return;
            }
            case 9: {
                PlatformViewsController.b((PlatformViewsController)this.target);
                return;
            }
            case 8: {
                FragmentManager.c((FragmentManager)this.target);
                return;
            }
            case 7: {
                Fragment.a((Fragment)this.target);
                return;
            }
            case 6: {
                ViewKt.a((Function0)this.target);
                return;
            }
            case 5: {
                ((ResumeListener)this.target).onResume();
                return;
            }
            case 4: {
                DropdownMenu dropdownMenu = (DropdownMenu)this.target;
                // Reads whether the popup is open now and copies that to both the icon's checked
                // state and the popupShowing field, so the two agree. autoCompleteView must
                // already be set, since it is not null-checked here.
                boolean showing = dropdownMenu.autoCompleteView.isPopupShowing();
                dropdownMenu.setIconChecked(showing);
                dropdownMenu.popupShowing = showing;
                return;
            }
            case 3: {
                ((ClearableInput)this.target).updateIconVisibility(true);
                return;
            }
            case 2: {
                ScopeArcView.b((ScopeArcView)this.target);
                return;
            }
            case 1: {
                q.a((q)this.target);
                return;
            }
            // Empty case 0 leaves the switch, so only kind 0 reaches j.e with the File target.
            case 0: 
        }
        j.e((File)this.target);
    }
}
