/*
 * Single-method contract for releasing a resource or registration once it is no longer needed.
 */
package com.velmetra.libs.dispatch2;

public interface DisposableHandle {
    void dispose();
}
