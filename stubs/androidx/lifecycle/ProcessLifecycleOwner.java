// Stand-in for AndroidX lifecycle's ProcessLifecycleOwner (outside code): the shrunk delayed-pause lambda
// this project calls; nothing here observes the process lifecycle, so it has no state to update.
package androidx.lifecycle;

public final class ProcessLifecycleOwner {
    public static void a(ProcessLifecycleOwner owner) {
    }
}
