/*
 * Packs an int selector and two objects so that a two-argument static callback can be posted as a
 * Runnable and run later. run casts both objects to the types the chosen callback expects and
 * forwards them. Kinds 1 to 10 each have their own case, kind 0 falls through to the FontCallback
 * call at the end, and every other value goes to the TrustedWebActivityServiceConnectionPool call.
 * The casts happen only inside run, so a kind that does not match its objects fails with a
 * ClassCastException when run, not when constructed.
 */
package com.velmetra.libs.dispatch;

import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.widget.EditText;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.window.area.RearDisplaySessionImpl;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.ScopeTextView;
import com.beizi.fusion.re;
import com.beizi.fusion.wm;

import java.util.ArrayList;

/**
 * Runs one of several deferred two-argument callbacks, selected by {@code kind}.
 */
public final class SwitchRunnable
implements Runnable {
    /**
     * Chooses the callback and is fixed at construction, so one instance always runs the same
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Unlike IntArgRunnable, kind comes first here.
     */
    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kind 7 example: first must be a DispatchQueue and second a Runnable, and run passes both
        // to DispatchQueue.a.
        switch (this.kind) {
            default: {
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool)this.first, (Uri)this.second);
                return;
            }
            case 10: {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper)this.first, (WindowLayoutInfo)this.second);
                return;
            }
            case 9: {
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper)this.first, (ArrayList)this.second);
                return;
            }
            case 8: {
                WindowAreaControllerImpl.RearDisplaySessionConsumer.a((WindowAreaControllerImpl.RearDisplaySessionConsumer)this.first, (RearDisplaySessionImpl)this.second);
                return;
            }
            case 7: {
                DispatchQueue.a((DispatchQueue)this.first, (Runnable)this.second);
                return;
            }
            case 6: {
                FragmentStrictMode.a((String)this.first, (Violation)this.second);
                return;
            }
            case 5: {
                FragmentStrictMode.b((FragmentStrictMode.Policy)this.first, (Violation)this.second);
                return;
            }
            case 4: {
                DefaultSpecialEffectsController.c((DefaultSpecialEffectsController)this.first, (SpecialEffectsController.Operation)this.second);
                return;
            }
            case 3: {
                LocationManagerCompat.a((Consumer)this.first, (Location)this.second);
                return;
            }
            case 2: {
                ScopeTextView.b((ScopeTextView)this.first, (re.a_2)this.second);
                return;
            }
            case 1: {
                wm.c((wm)this.first, (EditText)this.second);
                return;
            }
            // Empty case 0 leaves the switch, so only kind 0 reaches the FontCallback call; values
            // such as 11 or -1 take default instead.
            case 0: 
        }
        ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback)this.first, (Typeface)this.second);
    }
}
