package com.velmetra.openads.domain;

/**
 * Error handed to the app's listeners: the SDK's own code ("9902" load/play, "9903" interstitial
 * play) and the platform's message.
 */
public class HJAdError {
    private final String errorCode;
    private final String errorMsg;

    public HJAdError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static HJAdError parseErr(String errorCode, String errorMsg) {
        return new HJAdError(errorCode, errorMsg);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "HJAdError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
