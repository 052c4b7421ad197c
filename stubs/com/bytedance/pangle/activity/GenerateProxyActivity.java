// Stand-in for the CSJ/GroMore SDK's plugin proxy activity (outside code, not rebuilt).
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {
}
