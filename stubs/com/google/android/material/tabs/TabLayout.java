// Stand-in for Material's TabLayout (outside code) under the shrunk build's member name this project reads.
package com.google.android.material.tabs;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class TabLayout extends HorizontalScrollView {
    public boolean B; // tabIndicatorFullWidth

    public TabLayout(Context context) {
        super(context);
    }
}
