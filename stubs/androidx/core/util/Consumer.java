// Stand-in for AndroidX core's Consumer (outside code).
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
