/*
 * Animator listener whose end handler applies one of six state updates to a
 * TTSevenScreenWebPageActivity, chosen by the animationType set at construction. The branches
 * write the activity's boolean fields D, E and F and its float M, and change the visibility of the
 * views U and J. Case 0 also finishes the activity. Each view is null-checked before use, so a
 * missing view only skips that step.
 */
package com.velmetra.libs.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.byazt.ows.BottomGradientHintView;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

public final class WebPageAnimationListener extends AnimatorListenerAdapter {
    public final int animationType;
    public final TTSevenScreenWebPageActivity activity;
    public WebPageAnimationListener(TTSevenScreenWebPageActivity activity, int animationType) {
        this.animationType = animationType;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so these updates run when the
        // animation is cancelled as well as when it completes.
        switch (this.animationType) {
            case 0: {
                // Case 0 clears all three flags before finishing the activity.
                activity.D = false;
                activity.E = false;
                activity.F = false;
                activity.finish();
                break;
            }
            case 1: {
                activity.E = true;
                activity.F = false;
                // Case 1 resets M to 0, hides the hint and calls p with the same 0.
                activity.M = 0.0f;
                BottomGradientHintView hintView = activity.U;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                activity.p(0.0f);
                break;
            }
            case 2: {
                activity.E = false;
                activity.F = false;
                // Cases 2 and 4 set M back to G. Case 4 also sets D and shows the hint.
                activity.M = activity.G;
                break;
            }
            case 3: {
                // Case 3 changes no activity fields; it only calls c on the hint view.
                BottomGradientHintView hintView = this.activity.U;
                if (hintView != null) hintView.c();
                break;
            }
            case 4: {
                activity.D = true;
                activity.F = false;
                activity.M = activity.G;
                BottomGradientHintView hintView = activity.U;
                if (hintView != null) {
                    hintView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Any animationType outside 0 to 4 only hides the J view and the hint view and leaves
            // the flags and M untouched.
            default: {
                View header = activity.J;
                if (header != null) {
                    header.setVisibility(View.GONE);
                }
                BottomGradientHintView hintView = activity.U;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
