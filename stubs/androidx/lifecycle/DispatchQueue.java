// Stand-in for AndroidX lifecycle's DispatchQueue (outside code): the shrunk enqueue lambda this project
// calls; nothing here pauses the queue, so enqueued work runs at once.
package androidx.lifecycle;

public final class DispatchQueue {
    public static void a(DispatchQueue queue, Runnable runnable) {
        runnable.run();
    }
}
