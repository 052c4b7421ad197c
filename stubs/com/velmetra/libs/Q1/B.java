// Stand-in for the CSJ/GroMore SDK's feed load listener, obfuscated name (outside code, not rebuilt).
package com.velmetra.libs.Q1;

import com.velmetra.libs.ad.LoadErrorListener;

import java.util.List;

public interface B extends LoadErrorListener {
    void onFeedAdLoad(List<Y> ads);
}
