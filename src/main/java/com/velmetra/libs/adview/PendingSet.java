/*
 * Holds one hash set of items, which is empty when built.
 */
package com.velmetra.libs.adview;

import android.os.Bundle;

import java.util.HashSet;

public final class PendingSet {

    public final HashSet items;

    public PendingSet() {
        new HashSet();
        new Bundle();
        items = new HashSet();
    }
}
