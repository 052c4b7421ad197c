/*
 * Callable that reports one use of a file to its CacheCleaner, so the trim runs on whatever
 * executor runs the task; it returns null.
 */
package com.velmetra.libs.diskcache;

import com.velmetra.libs.ad.CacheCleaner;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Records a use of a cached file with the cleaner, which then trims the cache.
 */
public final class UsageTask implements Callable<Void> {
    public final CacheCleaner cleaner;
    public final File file;

    public UsageTask(CacheCleaner cleaner, File file) {
        this.cleaner = cleaner;
        this.file = file;
    }

    @Override
    public Void call() {
        cleaner.touch(file);
        return null;
    }
}
