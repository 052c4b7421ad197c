/*
 * Five failure reasons, with OTHER covering any not named separately.
 */
package com.velmetra.libs.ad2;

public enum AdErrorCode {
    LOW_PRICE,
    TIME_OUT,
    NO_AD,
    AD_DATA_ERROR,
    OTHER
}
