// Stand-in for the Octopus ad SDK's TransparentActivity (outside code, not rebuilt): only checked
// with instanceof by the project's lifecycle tracker.
package com.octopus.ad;

import android.app.Activity;

public class TransparentActivity extends Activity {
}
