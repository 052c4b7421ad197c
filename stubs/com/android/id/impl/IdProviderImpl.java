// Stand-in for Xiaomi's system IdProviderImpl (part of the phone's framework, not rebuilt), which
// the readers reach by reflection: getOAID answers the id set in the static field (null when unset).
package com.android.id.impl;

import android.content.Context;

public class IdProviderImpl {
    public static volatile String oaid;

    public String getOAID(Context context) {
        return oaid;
    }
}
