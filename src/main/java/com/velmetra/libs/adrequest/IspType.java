/*
 * Mobile carrier kinds, each with a fixed int code from 0 to 4.
 */
package com.velmetra.libs.adrequest;

public enum IspType {
    ISP_UNKNOWN(0),
    ISP_CN_MOBILE(1),
    ISP_CN_UNICOM(2),
    ISP_CN_TEL(3),
    ISP_OTHER(4);

    /**
     * Set explicitly per constant, so the numeric code does not depend on the order in which the
     * constants are declared.
     */
    public final int code;

    IspType(int type) {
        this.code = type;
    }
}
