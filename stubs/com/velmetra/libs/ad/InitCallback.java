// Stand-in for the CSJ/GroMore SDK's start callback (outside code, not rebuilt).
package com.velmetra.libs.ad;

public interface InitCallback {
    void success();

    void fail(int code, String message);
}
