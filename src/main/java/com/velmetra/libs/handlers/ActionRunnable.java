/*
 * Runs one of four static methods of y on a stored owner, chosen by kind: 0 calls d, 1 calls b, 2
 * calls c and any other value calls a.
 */
package com.velmetra.libs.handlers;

import com.beizi.fusion.y;

/**
 * Runs one of the owner's actions, selected by {@code kind}.
 */
public final class ActionRunnable
implements Runnable {
    public final int kind;
    public final y owner;

    public ActionRunnable(y owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                y.a(this.owner);
                return;
            }
            case 2: {
                y.c(this.owner);
                return;
            }
            case 1: {
                y.b(this.owner);
                return;
            }
            // Case 0 drops out of the switch to the call after it.
            case 0: 
        }
        y.d(this.owner);
    }
}
