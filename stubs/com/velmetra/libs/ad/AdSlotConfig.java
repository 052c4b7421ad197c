// Stand-in for the CSJ/GroMore SDK's ad slot as the full-screen load writes it (outside code, not rebuilt).
package com.velmetra.libs.ad;

public class AdSlotConfig extends AdSlot {
    public boolean renderControl;
    public int imageAcceptedWidth;
    public int imageAcceptedHeight;
    public String extraParam;
    public int downloadType;
    public String customData;
    public int durationSlotType;
}
