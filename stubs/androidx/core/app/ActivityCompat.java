// Stand-in for AndroidX core's ActivityCompat (outside code): its shrunk recreate lambda.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void a(Activity activity) {
        if (!activity.isFinishing()) {
            activity.recreate();
        }
    }
}
