// Stand-in for the mediation SDK's WMAdapterError (outside code, not rebuilt): an adapter's error.
package com.quatatix.vivatb.base;

public class WMAdapterError {
    private final int errorCode;
    private final String reason;
    private final String message;

    public WMAdapterError(int errorCode, String message) {
        this(errorCode, null, message);
    }

    public WMAdapterError(int errorCode, String reason, String message) {
        this.errorCode = errorCode;
        this.reason = reason;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getReason() { return reason; }

    @Override
    public String toString() {
        return "WMAdapterError{code=" + errorCode + (reason != null ? ", reason=" + reason : "") + ", message=" + message + "}";
    }
}
