// Stand-in for the CSJ/GroMore SDK's web page activity (outside code, not rebuilt).
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

public class TTVideoWebPageActivity extends Activity {
}
