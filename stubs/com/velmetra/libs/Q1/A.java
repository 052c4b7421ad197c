// Stand-in for the CSJ/GroMore SDK's draw-feed load listener, obfuscated name (outside code, not rebuilt).
package com.velmetra.libs.Q1;

import com.velmetra.libs.ad.LoadErrorListener;

import java.util.List;

public interface A extends LoadErrorListener {
    void onDrawFeedAdLoad(List<U> ads);
}
