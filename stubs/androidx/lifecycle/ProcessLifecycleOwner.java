// Stand-in for AndroidX lifecycle's ProcessLifecycleOwner (outside code): activity counters and the
// shrunk delayed-pause lambda this project calls.
package androidx.lifecycle;

public final class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;

    public static void a(ProcessLifecycleOwner owner) {
        if (owner.resumedCounter == 0) {
            owner.pauseSent = true;
        }
        if (owner.startedCounter == 0 && owner.pauseSent) {
            owner.stopSent = true;
        }
    }
}
