/*
 * Builds the shake overlay for a session and attaches it inside a parent view. When the session
 * has no usable shake config, a default one is installed first so the rest proceeds with a config.
 * The label is filled in according to count, and the ShakeBuilder is created lazily and sized from
 * offset. The built view is then placed and given click handling according to config flags.
 * Exceptions while building are swallowed.
 */
package com.velmetra.libs.adview;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velmetra.libs.adrequest.ShakeConfig;
import com.velmetra.libs.appstate.ShakeBuilder;
import com.velmetra.libs.util.AppUtils;

public final class OverlayTask implements Runnable {
    public final AdSession host;
    public final ViewGroup parent;
    public final int offset;
    public final float scale;

    public OverlayTask(AdSession session, ViewGroup parentView, int offset, float scale) {
        host = session;
        parent = parentView;
        this.offset = offset;
        this.scale = scale;
    }

    public final void run() {
        // A threshold of 0 counts as having no config. The whole config is replaced with defaults,
        // including ratio 1.5 and level 1, so the view does get added below.
        if (host.shakeConfig == null || host.shakeConfig.threshold == 0) {
            ShakeConfig hint = new ShakeConfig(0);
            hint.ratio = 1.5d;
            hint.gap = 0;
            hint.timeout = 0.0d;
            hint.label = "摇动或点击了解更多";
            hint.level = 1;
            hint.duration = 0;
            hint.count = 0;
            host.shakeConfig = hint;
        }
        ViewGroup parentView = parent;
        if (parentView != null) {
            try {
                if (host.shakeConfig != null) {
                    if (TextUtils.isEmpty(host.shakeConfig.label)) {
                        // A count of 0 picks the shake wording and any other count the rotate
                        // wording. An existing label is left as it is.
                        if (host.shakeConfig.count == 0) {
                            host.shakeConfig.label = "摇动或点击了解更多";
                        } else {
                            host.shakeConfig.label = "转动或点击了解更多";
                        }
                    }
                    if (host.shakeBuilder == null) {
                        host.initShakeBuilder(parentView);
                    }
                    ShakeBuilder builder = host.shakeBuilder;
                    builder.widthPercent = "50%";
                    // One offset drives both height and radius as strings, and width is fixed at
                    // half. For example, offset 130 gives "130" for each.
                    builder.heightValue = offset + "";
                    builder.radiusValue = offset + "";
                    // Without a router no new view is built, but a shakeView left from an earlier
                    // run is still placed below.
                    if (host.router != null) {
                        host.shakeView = host.shakeBuilder.build(host.clickContainer, parentView, scale, host.shakeConfig.label, host.router.mediaType, host.shakeEnabled);
                    }
                    if (host.shakeView != null) {
                        // A duration of 1 switches the session to state 7.
                        if (host.shakeConfig.duration == 1) {
                            host.state = 7;
                        }
                        // Only level 1 attaches the view. It is detached first so that adding it
                        // cannot fail on an existing parent, and inside a RelativeLayout it is
                        // centred.
                        if (host.shakeConfig.level == 1) {
                            AppUtils.removeFromParent(host.shakeView);
                            if (parentView instanceof RelativeLayout) {
                                RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                parentView.addView(host.shakeView, rParams);
                            } else {
                                parentView.addView(host.shakeView);
                            }
                        }
                        // With index 1 the overlay uses the session's click and touch listeners,
                        // like the ad itself. Otherwise its click listener is cleared.
                        if (host.shakeConfig.index == 1) {
                            host.shakeView.setOnClickListener(host.clickListener);
                            host.shakeView.setOnTouchListener(host.touchListener);
                        } else {
                            host.shakeView.setOnClickListener(null);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
