// Stand-in for the GDT ad SDK's AdError (outside code, not rebuilt).
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** Error for a code of GDTAdSdk.checkLoad. */
    public static AdError ofLoad(int code) {
        return new AdError(code, code == 4001 ? "sdk not started" : "invalid posId");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
