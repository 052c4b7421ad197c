/*
 * Runnable that carries six untyped slots whose meaning is set by kind, so one class can schedule
 * either Flutter loader work or a file copy for a method channel call. Casts happen only when run
 * executes, so a mismatch between kind and the stored objects shows up as a ClassCastException at
 * run time, not at construction. In the copy case the slots hold the activity, content resolver,
 * source Uri, copy result and channel result.
 */
package com.velmetra.libs.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.velmetra.libs.util.CopyResult;
import com.velmetra.libs.utils.FileUtils;
import com.quanmai.meiyu.smi.le.MainActivity;

import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

public final class CopyTask implements Runnable {
    public final Object target;
    public final Object context;
    public final Object extra;
    public final Object handler;
    public final Object callback;
    public final int kind;

    public CopyTask(Object target, Object context, Object extra, Object handler, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.extra = extra;
        this.handler = handler;
        this.callback = callback;
    }

    // Kinds 0 and 1 hand over to FlutterLoader; any other kind copies a content Uri into a file.
    @Override
    public void run()
    {
        switch (kind) {
            case 0:
                FlutterLoader.b((FlutterLoader)target, (Context)context, (String[])extra, (Handler)handler, (Runnable)callback);
                break;
            case 1:
                FlutterLoader.a((FlutterLoader)target, (Context)context, (String[])extra, (Handler)handler, (Runnable)callback);
                break;
            default:
                MainActivity mainActivity = (MainActivity)target;
                ContentResolver contentResolver = (ContentResolver)context;
                Uri uri = (Uri)extra;
                // These casts sit outside the try, so a wrong type throws instead of reaching
                // result.error.
                CopyResult copyResult = (CopyResult)handler;
                MethodChannel.Result result = (MethodChannel.Result)callback;

                try {
                    FileUtils.checkNotNull(contentResolver);
                    mainActivity.copyUriToFile(contentResolver, uri, (File)copyResult.file);
                    // The path is reported only after copyUriToFile returns; any exception from
                    // the null check or the copy is sent as a copy error with its message and null
                    // details.
                    result.success(((File)copyResult.file).getAbsolutePath());
                } catch (Exception e) {
                    result.error("copy error", e.getMessage(), null);
                }
        }
    }
}
