// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): an SDK activity and its shrunk close-button lambda.
package com.beizi.fusion.asnp.adn.ad.widget.activity;

import android.app.Activity;
import android.view.View;

public class ASNPLandingPageActivity extends Activity {
    public static void a(ASNPLandingPageActivity activity, View view) {
        activity.finish();
    }
}
