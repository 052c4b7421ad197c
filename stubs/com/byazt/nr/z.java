// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): sets an ImageView from a drawable resource name.
package com.byazt.nr;

import android.content.Context;
import android.widget.ImageView;

public class z {
    public static void c(Context context, String name, ImageView view, int density) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            view.setImageResource(id);
        }
    }
}
