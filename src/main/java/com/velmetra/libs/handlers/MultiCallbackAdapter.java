/*
 * Wraps a single target object and implements nine callback interfaces, each method casting target
 * to the type its callback needs and forwarding to it. An instance only works for the callbacks
 * that match its target, and calling any other method throws ClassCastException. Most methods are
 * one-line forwards. onActivityResult reports the storage-manager permission, and
 * onTouchExplorationStateChanged adjusts the accessibility of the dropdown icon.
 */
package com.velmetra.libs.handlers;

import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.beizi.fusion.ao;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.interaction.ScopeMuteView;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.ScopeVideoView;
import com.beizi.fusion.bd;
import com.velmetra.libs.storage.StorageCallback;
import com.velmetra.libs.textfield.DropdownMenu;
import com.quanmai.meiyu.smi.le.MainActivity;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.util.ViewUtils;

/**
 * Single adapter implementing several callback interfaces; each callback casts
 * the wrapped target to the type it expects.
 */
public final class MultiCallbackAdapter
implements bd,
ScopeVideoView.e,
AccessibilityManagerCompat.TouchExplorationStateChangeListener,
ActivityResultCallback,
KeyEventChannel.EventResponseHandler,
InputConnectionCompat.OnCommitContentListener,
BasicMessageChannel.Reply,
ViewUtils.ViewVisitor,
SharedElementCallback.OnSharedElementsReadyListener {
    public final Object target;

    public MultiCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        StorageCallback storageCallback = (StorageCallback)this.target;
        // reading the field makes sure MainActivity is initialized
        int requestCode = MainActivity.storageRequestCode;
        storageCallback.invoke(Environment.isExternalStorageManager());
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // Target must be a View, and whatever InputConnectionCompat.a returns is handed back to
        // the input method as the commit result.
        return InputConnectionCompat.a((View)this.target, inputContentInfoCompat, flags, bundle);
    }

    @Override
    public void onFrameworkResponse(boolean handled) {
        ((KeyboardManager.Responder.OnKeyEventHandledCallback)this.target).onKeyEventHandled(handled);
    }

    @Override
    public void a(boolean muted) {
        ScopeMuteView.f((ScopeMuteView)this.target, muted);
    }

    @Override
    public void onSharedElementsReady() {
        ((android.app.SharedElementCallback.OnSharedElementsReadyListener)this.target).onSharedElementsReady();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        DropdownMenu dropdownMenu = (DropdownMenu)this.target;
        TextView textView = dropdownMenu.autoCompleteView;
        // Only a non-editable dropdown with input type TYPE_NULL is changed. While touch
        // exploration is on, its icon is hidden from accessibility, and it is shown again when
        // exploration turns off; editable dropdowns and a missing text view are left alone.
        if (textView != null && textView.getInputType() == InputType.TYPE_NULL) {
            ViewCompat.setImportantForAccessibility(dropdownMenu.iconView, enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            return;
        }
    }

    @Override
    public void reply(Object reply) {
        KeyEventChannel.a((KeyEventChannel.EventResponseHandler)this.target, reply);
    }

    @Override
    public boolean run(View view) {
        // Here target is an array of classes, passed with each visited view to ViewUtils.b, whose
        // boolean result goes back to the visitor.
        return ViewUtils.b((Class[])this.target, view);
    }

    @Override
    public void a(View view) {
        ao.f((ao)this.target, view);
    }
}
