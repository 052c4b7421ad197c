// Stand-in for the Baidu OAuth SDK's WebViewActivity (outside code, not rebuilt): a plain Activity with
// the result-delivered flag this project sets.
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;

public class WebViewActivity extends Activity {
    public boolean f;
}
