// Stand-in for the Octopus ad SDK's StopoverDialogActivity (outside code, not rebuilt): the
// "leaving the app" countdown dialog. Fields keep the SDK's short names the project reads.
package com.octopus.ad.internal.activity;

import android.app.Activity;
import android.widget.TextView;

public class StopoverDialogActivity extends Activity {
    /** countdown text */
    public TextView j;
    /** countdown finished */
    public boolean e;
    /** user asked to go on */
    public boolean d;

    /** Closes the dialog after the user's choice (1 cancel, 2 go on). */
    public void b(int action) {
        finish();
    }
}
