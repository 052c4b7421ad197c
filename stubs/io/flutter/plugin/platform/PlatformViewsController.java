// Stand-in for the Flutter engine's PlatformViewsController (outside code, not rebuilt). b is a
// shrunk lambda body; here it drops the overlay layers the controller holds.
package io.flutter.plugin.platform;

import java.util.ArrayList;

public class PlatformViewsController {
    public final ArrayList<Object> overlayLayers = new ArrayList<>();

    public static void b(PlatformViewsController controller) {
        controller.overlayLayers.clear();
    }
}
