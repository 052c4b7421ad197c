// Stand-in for AndroidX activity's FullyDrawnReporter (outside code): reports the activity fully drawn once.
package androidx.activity;

import android.app.Activity;

public class FullyDrawnReporter {
    public final Activity activity;
    public boolean reportedFullyDrawn;

    public FullyDrawnReporter(Activity activity) {
        this.activity = activity;
    }

    // The shrunk report-runner lambda.
    public static void a(FullyDrawnReporter reporter) {
        synchronized (reporter) {
            if (!reporter.reportedFullyDrawn) {
                reporter.reportedFullyDrawn = true;
                reporter.activity.reportFullyDrawn();
            }
        }
    }
}
