// Stand-in for AndroidX fragment's strict-mode Violation (outside code).
package androidx.fragment.app.strictmode;

public class Violation extends RuntimeException {
    public Violation(String message) {
        super(message);
    }
}
