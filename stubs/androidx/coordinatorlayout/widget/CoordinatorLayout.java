// Stand-in for AndroidX CoordinatorLayout (outside code): just the types this project names.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout here; AndroidX's extends ViewGroup and places children through Behaviors.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public abstract static class Behavior<V extends View> {
    }

    public interface AttachedBehavior {
    }
}
