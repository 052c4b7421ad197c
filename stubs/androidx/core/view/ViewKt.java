// Stand-in for AndroidX core-ktx's ViewKt (outside code): its shrunk lambda that runs a deferred action.
package androidx.core.view;

import kotlin.jvm.functions.Function0;

public final class ViewKt {
    public static void a(Function0 action) {
        action.invoke();
    }
}
