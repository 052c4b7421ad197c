// Stand-in for the CSJ/GroMore SDK's config builder options under other field names (outside code, not
// rebuilt): data is the personal ads JSON, platformIds the download network types.
package com.velmetra.libs.ad;

public class AdConfigParams extends SdkConfigOptions {
    public String data;
    public int[] platformIds;
}
