// Stand-in for AndroidX window's ExtensionWindowBackendApi0 (outside code): its shrunk lambda that
// answers a layout listener with an empty layout.
package androidx.window.layout.adapter.extensions;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

public final class ExtensionWindowBackendApi0 {
    public static void a(Consumer callback) {
        callback.accept(new WindowLayoutInfo());
    }
}
