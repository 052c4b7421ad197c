// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the carousel view and its shrunk page-select lambda.
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab;

import android.content.Context;
import android.widget.FrameLayout;

public class ScopeCarouselView2 extends FrameLayout {
    public ScopeCarouselView2(Context context) {
        super(context);
    }

    public static void f(ScopeCarouselView2 view, int index) {
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }
}
