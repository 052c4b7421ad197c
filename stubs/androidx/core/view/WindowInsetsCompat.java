// Stand-in for AndroidX core's WindowInsetsCompat (outside code): wraps the framework WindowInsets.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Forwards every call to the framework WindowInsets, which needs API 30; AndroidX also works below
 * that.
 */
public class WindowInsetsCompat {
    private final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        return Insets.toCompatInsets(insets.getInsets(typeMask));
    }

    public int getSystemWindowInsetBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    public static final class Type {
        public static int systemBars() {
            return WindowInsets.Type.systemBars();
        }

        public static int mandatorySystemGestures() {
            return WindowInsets.Type.mandatorySystemGestures();
        }
    }
}
