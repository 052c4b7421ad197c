// Stand-in for the Flutter engine's PlatformViewsController (outside code, not rebuilt). b is a
// shrunk lambda body that drops the overlay layers; this stand-in draws none, so there are none to drop.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public static void b(PlatformViewsController controller) {
    }
}
