/*
 * Four readiness values an ad can report, expired among them.
 */
package com.velmetra.libs.ad2;

public enum AdReadyState {
    ADN_NO_READY_API,
    AD_IS_READY,
    AD_IS_EXPIRED,
    AD_IS_NOT_READY
}
