// Stand-in for AndroidX core's ResourcesCompat (outside code): FontCallback with its shrunk delivery lambdas.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);

        public static void a(FontCallback callback, Typeface typeface) {
            callback.onFontRetrieved(typeface);
        }

        public static void b(FontCallback callback, int reason) {
            callback.onFontRetrievalFailed(reason);
        }
    }
}
