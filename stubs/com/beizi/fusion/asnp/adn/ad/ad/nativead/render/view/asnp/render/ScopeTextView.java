// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the text view and its shrunk text-setting lambdas.
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render;

import android.content.Context;
import android.widget.TextView;

import com.beizi.fusion.re;

public class ScopeTextView extends TextView {
    public ScopeTextView(Context context) {
        super(context);
    }

    public static void a(ScopeTextView view, String text, String fallback) {
        view.setText(text != null && !text.isEmpty() ? text : fallback);
    }

    public static void b(ScopeTextView view, re.a_2 value) {
        view.setText(value.text);
    }
}
