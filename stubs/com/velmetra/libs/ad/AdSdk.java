// Stand-in for the CSJ/GroMore SDK's entry holder under another name (outside code, not rebuilt): the
// same entry as SdkHolder.api.
package com.velmetra.libs.ad;

import com.byazt.nys.SdkApi;

public class AdSdk {
    public static SdkApi provider = SdkHolder.api;
}
