// Stand-in for AndroidX activity's ComponentDialog (outside code): a plain Dialog with the shrunk
// back-press lambda this project calls.
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

public class ComponentDialog extends Dialog {
    public ComponentDialog(Context context) {
        super(context);
    }

    public static void a(ComponentDialog dialog) {
        dialog.onBackPressed();
    }
}
