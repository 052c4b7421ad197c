// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the mute icon view and its shrunk mute-state lambda.
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.interaction;

import android.content.Context;
import android.widget.ImageView;

public class ScopeMuteView extends ImageView {
    public ScopeMuteView(Context context) {
        super(context);
    }

    public static void f(ScopeMuteView view, boolean muted) {
        view.setSelected(muted);
    }
}
