// Stand-in for AndroidX browser's TrustedWebActivityServiceConnectionPool (outside code): the connection
// map and the shrunk lambda that drops a scope's connection.
package androidx.browser.trusted;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class TrustedWebActivityServiceConnectionPool {
    public final Map<Uri, Object> connections = new HashMap<>();

    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri scope) {
        pool.connections.remove(scope);
    }
}
