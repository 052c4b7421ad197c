// Stand-in for AndroidX core's InputConnectionCompat (outside code): the listener type and its shrunk
// lambda that hands committed content to the view's receive-content path.
package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;

public final class InputConnectionCompat {
    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts);
    }

    public static boolean a(View view, InputContentInfoCompat info, int flags, Bundle opts) {
        if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        ClipData clip = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        // Passes opts unchanged; AndroidX's adds the InputContentInfo to a copy of them when read
        // permission was requested.
        ContentInfo payload = new ContentInfo.Builder(clip, ContentInfo.SOURCE_INPUT_METHOD)
                .setLinkUri(info.getLinkUri()).setExtras(opts).build();
        return view.performReceiveContent(payload) == null;
    }
}
