/*
 * Sets a FrameLayout as the screen's content and starts every ad example from onCreate. All
 * examples run synchronously in the listed order except AdapterExample, which is posted to the
 * container.
 */
package com.velmetra.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The example host app's screen; the ad examples run from here against the started SDK.
 */
public class ExampleActivity extends Activity {
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        // Each ad example is one class beside this one, started here.
        // The mediation host's part shows ads on screen: it runs once this screen is.
        container.post(() -> AdapterExample.run(this));
        SplashExample.run(this);
        InterstitialExample.run(this);
        BannerExample.run(this);
        NativeExample.run(this);
        StreamExample.run(this);
        NetworkExample.run(this);
        RewardExample.run(this);
        PreloadExample.run(this);
    }
}
