// Stand-in for the host app's MainActivity (outside code, not rebuilt): a plain Activity with the
// request codes and the file copy the project calls.
package com.quanmai.meiyu.smi.le;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
    public static int requestCode = 1001;
    public static int storageRequestCode = 1002;

    public void copyUriToFile(ContentResolver resolver, Uri uri, File file) throws IOException {
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
