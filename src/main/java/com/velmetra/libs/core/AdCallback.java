/*
 * Single-method callback that hands over the parsed response router.
 */
package com.velmetra.libs.core;

import com.velmetra.libs.adview.ActionRouter;

/** Receives the parsed response of a request (AdBaseController's listener). */
public interface AdCallback {
    void onLoaded(ActionRouter router);
}
