// Stand-in for the vivasg ad network SDK's WindAdError (outside code, not rebuilt).
package com.quatatix.vivasg;

public class WindAdError {
    public static final WindAdError ERROR_NOT_STARTED = new WindAdError(600900, "sdk not started");
    public static final WindAdError ERROR_PLACEMENT_ID = new WindAdError(600901, "placement id is not valid");
    public static final WindAdError ERROR_NOT_READY = new WindAdError(600902, "ad is not ready");

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "WindAdError{code=" + errorCode + ", message=" + message + "}";
    }
}
