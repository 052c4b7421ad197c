// Stand-in for AndroidX emoji2's flatbuffer Utf8Old (outside code): the shrunk per-thread cache factory.
package androidx.emoji2.text.flatbuffer;

import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

public final class Utf8Old {
    public static final class Cache {
        public final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        public final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
    }

    public static Cache a() {
        return new Cache();
    }
}
