// Stand-in for AndroidX window's WindowLayoutInfo (outside code): a window's layout (the project reads none
// of its display features).
package androidx.window.layout;

public final class WindowLayoutInfo {
}
