/*
 * Click listener that finishes its TTNativePageActivity. Both switch branches do the same thing,
 * so every actionType value finishes the activity.
 */
package com.velmetra.libs.dialog;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;

public final class PageCloseClickListener implements View.OnClickListener {
    public final int actionType;
    public final TTNativePageActivity activity;
    public PageCloseClickListener(TTNativePageActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                this.activity.finish();
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
