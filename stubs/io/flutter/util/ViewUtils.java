// Stand-in for the Flutter engine's ViewUtils (outside code, not rebuilt). b is the shrunk lambda
// of hasChildViewOfType: true when the view is an instance of one of the types.
package io.flutter.util;

import android.view.View;

public class ViewUtils {

    public interface ViewVisitor {
        boolean run(View view);
    }

    public static boolean b(Class[] types, View view) {
        for (Class type : types) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
