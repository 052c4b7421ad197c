// Stand-in for the Flutter engine's FlutterView (outside code, not rebuilt): a plain FrameLayout.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    /**
     * Adds no render surface, unlike the engine's view, which creates one in its constructor.
     */
    public FlutterView(Context context) {
        super(context);
    }
}
