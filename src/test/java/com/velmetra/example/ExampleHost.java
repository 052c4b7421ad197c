package com.velmetra.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the example host app under Robolectric (the Android host here):
 * mvn -q test -Dtest=ExampleHost  (README). Not a test: it prints what the app receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleHost {
    @Test
    public void run() {
        shadowOf(Looper.getMainLooper()).idle();
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
    }
}
