/*
 * Click listener bound to a wm owner that forwards the owner and the clicked view to one of three
 * static methods: kind 0 to e, 1 to b, any other value to d.
 */
package com.velmetra.libs.handlers;

import android.view.View;

import com.beizi.fusion.wm;

/**
 * Click listener that forwards to one of the owner's handlers, selected by {@code kind}.
 */
public final class OwnerClickListener
implements View.OnClickListener {
    public final int kind;
    public final wm owner;

    /**
     * Takes owner first and kind second.
     */
    public OwnerClickListener(wm owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                wm.d(this.owner, view);
                return;
            }
            case 1: {
                wm.b(this.owner, view);
                return;
            }
            case 0: 
        }
        wm.e(this.owner, view);
    }
}
