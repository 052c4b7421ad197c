// Stand-in for the CSJ/GroMore SDK (outside code, not rebuilt): the error half every load listener shares.
package com.velmetra.libs.ad;

public interface LoadErrorListener {
    void onError(int code, String message);
}
