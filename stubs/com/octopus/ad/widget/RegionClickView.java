// Stand-in for the Octopus ad SDK's RegionClickView (outside code, not rebuilt): a clickable strip
// with a title laid over an ad.
package com.octopus.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RegionClickView extends FrameLayout {
    /** built */
    public boolean a;
    public final TextView title;
    public double backgroundAlpha = 1d;

    public RegionClickView(Context context) {
        super(context);
        title = new TextView(context);
        addView(title, new LayoutParams(-2, -2, android.view.Gravity.CENTER));
    }

    /** Builds the view for the context. */
    public void a(Context context) {
        a = true;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(String color) {
        title.setTextColor(Color.parseColor(color));
    }

    public void setTitleSize(float size) {
        title.setTextSize(size);
    }

    /** Alpha of the background color, applied when the color is set. */
    public void setBackGroundAlpha(double alpha) {
        backgroundAlpha = alpha;
        if (getBackground() != null) {
            getBackground().setAlpha((int) (alpha * 255));
        }
    }

    public void setBackgroundColor(String color) {
        setBackgroundColor(Color.parseColor(color));
        getBackground().setAlpha((int) (backgroundAlpha * 255));
    }
}
