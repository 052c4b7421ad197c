// Stand-in for AndroidX activity's ActivityResultCallback (outside code).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
