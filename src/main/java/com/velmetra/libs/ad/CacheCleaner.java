/*
 * touch stamps the file, sorts its directory's files oldest first and deletes from the front until
 * their summed size fits maxBytes.
 */
package com.velmetra.libs.ad;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Executors;

/**
 * Keeps the video cache directory under a size budget: each use of a cached file is stamped on the
 * executor, and the least recently used files are deleted once the total exceeds maxBytes.
 */
public class CacheCleaner {
    public final Object executor = Executors.newSingleThreadExecutor();
    public final long maxBytes;

    public CacheCleaner(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    /**
     * Marks file as just used, then trims its directory.
     */
    public void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
        // A file with no parent, or a parent that can't be listed, stops here with nothing
        // trimmed.
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // With maxBytes 100 and files of 40, 50 and 30 bytes, oldest first, deleting the 40-byte
        // file brings the total from 120 down to 80 and ends the loop.
        for (File f : files) {
            if (total <= maxBytes) {
                break;
            }
            // The touched file is never deleted, even when it alone exceeds maxBytes; a failed
            // delete leaves the total unchanged and the loop moves on.
            if (!f.equals(file)) {
                long size = f.length();
                if (f.delete()) {
                    total -= size;
                }
            }
        }
    }
}
