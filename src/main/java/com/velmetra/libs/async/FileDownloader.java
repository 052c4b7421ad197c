/*
 * Keeps track of downloaded files in one private SharedPreferences file, which holds two kinds of
 * entry: a URL maps to the file path it downloads to, and that path maps to whether its download
 * finished. recordDownload saves the path and queues the URL, markState later flips the finished
 * flag through that saved path, and isVerified reads the flag back for a file on disk. The static
 * URL sets are shared between threads.
 */
package com.velmetra.libs.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.util.HashSet;

/**
 * Bookkeeping of downloaded files (Dispatch kind 0): where each URL's file lies, whether its
 * download finished, and which URLs are queued or running.
 */
public final class FileDownloader {
    /**
     * Shared monitor for the URL sets; recordDownload holds it while adding to pendingUrls.
     */
    public static final Object lock = new Object();
    public static final HashSet<String> pendingUrls = new HashSet<>();
    public static final HashSet<String> activeUrls = new HashSet<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("oct_downloads", Context.MODE_PRIVATE);
    }

    // The file in dir named like file, or like the last segment of url when file is null.
    public static File buildFile(File dir, File file, String url) {
        // Only the name of file is kept, so the result always lies directly in dir.
        return new File(dir, file != null ? file.getName() : Uri.parse(url).getLastPathSegment());
    }

    // A file counts when it exists, is not empty and is the one recorded as finished.
    public static boolean isVerified(Context context, File file) {
        // The flag is looked up by absolute path, so it matches only when storePath saved that
        // same absolute path string; a file that exists but was never marked counts as unverified.
        return file.exists() && file.length() > 0 && prefs(context).getBoolean(file.getAbsolutePath(), false);
    }

    public static void storePath(Context context, String url, String path) {
        prefs(context).edit().putString(url, path).apply();
    }

    /**
     * Does nothing for a URL with no stored path, so storePath or recordDownload must run first.
     */
    public static void markState(Context context, String url, boolean done) {
        String path = prefs(context).getString(url, null);
        if (path != null) {
            prefs(context).edit().putBoolean(path, done).apply();
        }
    }

    // Queues url for download to path; false when it is already queued.
    public static boolean recordDownload(Context context, String url, String path) {
        // The path is saved, overwriting any earlier one, even when the URL is already queued and
        // the result is false.
        storePath(context, url, path);
        synchronized (lock) {
            return pendingUrls.add(url);
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
