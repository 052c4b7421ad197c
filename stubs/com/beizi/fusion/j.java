// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the cache-file filter and the deferred file removal this project calls.
package com.beizi.fusion;

import java.io.File;

public class j {
    public static boolean d(File file) {
        return file.isFile();
    }

    public static void e(File file) {
        file.delete();
    }
}
