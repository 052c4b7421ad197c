/*
 * Contract for a fetch controller that is given a request view, a listener, a delay and a period,
 * then run through setEnabled, start and stop.
 */
package com.velmetra.libs.ad3;

import com.velmetra.libs.adview.AdInfoProvider;
import com.velmetra.libs.adwebview.AdWebView;

/**
 * 广告流程控制器
 */
public interface FetchController {
    void setDelay(long delay);

    void setRequest(AdWebView param);

    void start();

    void setPeriod(int param);

    void setEnabled(boolean param);

    void stop();

    void setListener(AdInfoProvider param);
}
