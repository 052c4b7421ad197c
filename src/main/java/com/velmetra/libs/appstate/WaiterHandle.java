/*
 * Combines the Scope contract with the two resume operations of WaiterOps.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.dispatch2.Scope;

public interface WaiterHandle extends Scope, WaiterOps {
}
