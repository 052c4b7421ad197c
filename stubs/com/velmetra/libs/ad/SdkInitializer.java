// Stand-in for the CSJ/GroMore SDK's start API under another name (outside code, not rebuilt).
package com.velmetra.libs.ad;

public class SdkInitializer extends AdSdkInitializer {
}
