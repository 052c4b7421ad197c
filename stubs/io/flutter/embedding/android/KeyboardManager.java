// Stand-in for the Flutter engine's KeyboardManager (outside code, not rebuilt): the responder
// callback through which a key event is reported handled or not.
package io.flutter.embedding.android;

public class KeyboardManager {

    public interface Responder {

        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean handled);
        }
    }
}
