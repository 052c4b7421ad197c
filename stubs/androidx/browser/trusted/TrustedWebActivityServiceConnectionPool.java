// Stand-in for AndroidX browser's TrustedWebActivityServiceConnectionPool (outside code): the shrunk lambda
// that drops a scope's connection; this stand-in connects to no service, so there is none to drop.
package androidx.browser.trusted;

import android.net.Uri;

public final class TrustedWebActivityServiceConnectionPool {
    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri scope) {
    }
}
