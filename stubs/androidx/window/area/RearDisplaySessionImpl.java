// Stand-in for AndroidX window's RearDisplaySessionImpl (outside code): a rear-display session.
package androidx.window.area;

public final class RearDisplaySessionImpl {
}
