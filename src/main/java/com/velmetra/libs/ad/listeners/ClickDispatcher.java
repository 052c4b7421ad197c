/*
 * Routes a click to one of several owners chosen by kind, casting the stored target to the type
 * that kind expects.
 */
package com.velmetra.libs.ad.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.velmetra.libs.ui.ActionHost;
import com.velmetra.libs.ui.ModeSwitcher;
import com.octopus.ad.internal.activity.BrowserAdActivity;
import com.octopus.ad.internal.activity.EndingPageActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener target;

    /**
     * target is typed as OnCreateContextMenuListener, which activities and dialogs both implement.
     * A kind that doesn't match the target's actual class throws ClassCastException on click.
     */
    public ClickDispatcher(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onClick(View view) {
        // kind selects which owner the click is routed to
        switch (kind) {
            case 0: ((BrowserAdActivity)target).a(); break;
            case 1: ((EndingPageActivity)target).finish(); break;
            case 2: {
                ModeSwitcher holder = (ModeSwitcher) target;
                // Toggles between modes 1 and 2, so 2 becomes 1 and 1 becomes 2; any other mode is
                // left as it is.
                if (holder.mode == 2) {
                    holder.setMode(1);
                } else if (holder.mode == 1) {
                    holder.setMode(2);
                }
                break;
            }
            case 3: ((ActionHost)target).performAction(); break;
            default: ((AlertDialog)target).dismiss();
        }
    }
}
