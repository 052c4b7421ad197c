// Stand-in for AndroidX emoji2's flatbuffer Utf8Old (outside code): the shrunk per-thread cache factory.
package androidx.emoji2.text.flatbuffer;

public final class Utf8Old {
    public static final class Cache {
    }

    public static Cache a() {
        return new Cache();
    }
}
