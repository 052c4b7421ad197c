/*
 * Reacts to an animation finishing by unhooking itself and posting a Dispatch carrying 14, the
 * animator, the web view and false onto the web view's handler, so the follow-up runs as a later
 * message. Start and repeat events do nothing.
 */
package com.velmetra.libs.adwebview;

import android.view.animation.Animation;

import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.transition.TransitionAnimator;

public final class AnimationEndListener implements Animation.AnimationListener {

    public final AdWebView target;
    public final TransitionAnimator callback;

    public AnimationEndListener(AdWebView target, TransitionAnimator callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing the listener keeps a reused animation from calling this again.
        animation.setAnimationListener(null);
        final AdWebView webView = target;
        final TransitionAnimator animator = callback;
        // Nothing is posted when either field is null.
        if (webView != null && animator != null) {
            webView.getView().getHandler().post(new Dispatch(14, animator, webView, false));
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
