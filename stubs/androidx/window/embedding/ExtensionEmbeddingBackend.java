// Stand-in for AndroidX window's ExtensionEmbeddingBackend (outside code): the split listener wrapper
// and its shrunk lambda that hands split infos to the wrapped callback.
package androidx.window.embedding;

import androidx.core.util.Consumer;

import java.util.List;

public final class ExtensionEmbeddingBackend {
    public static final class SplitListenerWrapper {
        public final Consumer<List> callback;

        public SplitListenerWrapper(Consumer<List> callback) {
            this.callback = callback;
        }

        public static void a(SplitListenerWrapper wrapper, java.util.ArrayList splitInfos) {
            wrapper.callback.accept(splitInfos);
        }
    }
}
