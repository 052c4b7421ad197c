// Stand-in for the CSJ download library's TTDelegateActivity (outside code, not rebuilt): a plain Activity.
package com.ss.android.downloadlib.activity;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}
