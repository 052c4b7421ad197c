// Stand-in for the CSJ/GroMore SDK's draw-feed load listener (outside code, not rebuilt).
package com.velmetra.libs.ad;

import java.util.List;

public interface DrawFeedAdListener extends LoadErrorListener {
    void onDrawFeedAdLoad(List<DrawFeedAd> ads);
}
