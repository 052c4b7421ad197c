/*
 * Holds one Waiter reference and prints it inside a WaiterEB(...) label.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.dispatch2.Waiter;

public final class WaiterWrapper {
    public final Waiter delegate;

    public WaiterWrapper(Waiter waiter) {
        this.delegate = waiter;
    }

    public final String toString() {
        return "WaiterEB(" + this.delegate + ')';
    }
}
