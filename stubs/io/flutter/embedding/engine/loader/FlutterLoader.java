// Stand-in for the Flutter engine's FlutterLoader (outside code, not rebuilt). a/b are the shrunk
// lambdas of ensureInitializationCompleteAsync: b runs the (background) completion step, a posts
// the caller's callback on its handler.
package io.flutter.embedding.engine.loader;

import android.content.Context;
import android.os.Handler;

public class FlutterLoader {
    public static void a(FlutterLoader loader, Context context, String[] args, Handler handler, Runnable callback) {
        // Posts the callback with no engine initialization before it, unlike the engine's loader.
        handler.post(callback);
    }

    public static void b(FlutterLoader loader, Context context, String[] args, Handler handler, Runnable callback) {
        a(loader, context, args, handler, callback);
    }
}
