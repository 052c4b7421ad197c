// Stand-in for the Flutter engine's PluginRegistry (outside code, not rebuilt): the activity-result
// listener a plugin registers.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
