// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the arc view and its shrunk redraw lambda.
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab;

import android.content.Context;
import android.view.View;

public class ScopeArcView extends View {
    public ScopeArcView(Context context) {
        super(context);
    }

    public static void b(ScopeArcView view) {
        view.invalidate();
    }
}
