/*
 * Drives the example app under Robolectric: drains the main looper, creates and sets up
 * ExampleActivity, then alternates looper drains with 100 ms sleeps thirty times (about 3 s of
 * real time) before finishing the activity.
 */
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
    public void run() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Lets timers and worker threads hand their results to the main looper, as a running app would.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep is wall-clock time, not looper time, because steps scheduled through
            // NetworkExample.later (1 s and 2 s) only reach the looper inside this 3 s window.
            Thread.sleep(100);
        }
        activity.finish();
    }
}
