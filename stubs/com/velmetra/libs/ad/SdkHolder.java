// Stand-in for the CSJ/GroMore SDK's entry holder (outside code, not rebuilt).
package com.velmetra.libs.ad;

import com.byazt.nys.SdkApi;

public class SdkHolder {
    public static SdkApi api = new SdkApi();
}
