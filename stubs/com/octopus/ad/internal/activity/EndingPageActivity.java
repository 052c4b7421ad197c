// Stand-in for the Octopus ad SDK's EndingPageActivity (outside code, not rebuilt): the page shown
// after a video; the project only finishes it.
package com.octopus.ad.internal.activity;

import android.app.Activity;

public class EndingPageActivity extends Activity {
}
