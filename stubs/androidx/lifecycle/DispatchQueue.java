// Stand-in for AndroidX lifecycle's DispatchQueue (outside code): queued work drained unless paused,
// with the shrunk enqueue lambda this project calls.
package androidx.lifecycle;

import java.util.ArrayDeque;

public final class DispatchQueue {
    public boolean paused;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public void enqueue(Runnable runnable) {
        queue.add(runnable);
        while (!paused && !queue.isEmpty()) {
            queue.poll().run();
        }
    }

    public static void a(DispatchQueue queue, Runnable runnable) {
        queue.enqueue(runnable);
    }
}
