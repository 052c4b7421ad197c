// Stand-in for the mediation SDK's WindMillError (outside code, not rebuilt): error constants with code and message.
package com.quatatix.vivatb;

public enum WindMillError {
    ERROR_NOT_INIT(600100, "sdk not started"),
    ERROR_INIT_FAIL(600101, "app id is empty"),
    ERROR_PLACEMENT_ID_EMPTY(600102, "placement id is empty"),
    ERROR_AD_REQUEST(600103, "ad request error"),
    ERROR_AD_NOT_READY(600104, "ad is not ready"),
    ERROR_AD_ADAPTER_LOAD(600105, "adapter load error"),
    ERROR_AD_ADAPTER_PLAY(600106, "adapter play error");

    private final int errorCode;
    private final String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindMillError{code=" + errorCode + ", message=" + message + "}";
    }
}
