// Stand-in for the CSJ/GroMore SDK's ad slot under its obfuscated field names (outside code, not rebuilt):
// a = code id, b/c = image size, d/e = express size, f = ad count.
package com.velmetra.libs.Q1;

import com.velmetra.libs.ad.AdSlot;

public class c extends AdSlot {
    public String a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public boolean g;
    public boolean h;
    public String i;
    public String j;
    public int k;
    public int l;
    public boolean m;
    public String n;
    public int o;
    public String p;
    public String q;
    public String r;
    public String s;
    public String t;
    public x u;
    public String v;
    public int w;
    public String x;

    @Override
    public String slotCodeId() {
        return a;
    }

    @Override
    public int slotCount() {
        return f;
    }
}
