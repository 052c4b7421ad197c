// Stand-in for AndroidX activity's ComponentActivity (outside code): a plain Activity with the shrunk
// menu-invalidation lambda this project calls.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public static void c(ComponentActivity activity) {
        activity.invalidateOptionsMenu();
    }
}
