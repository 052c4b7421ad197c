/*
 * Static one-line wrappers over Android platform calls: builder flags for an audio focus request,
 * abandoning that request, registering a broadcast receiver that other apps cannot send to, and
 * flagging a Flutter view for autofill.
 */
package com.velmetra.libs.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;

import com.octopus.ad.DownloadService;

import io.flutter.embedding.android.FlutterView;

/**
 * 平台 API 调用的静态辅助方法。
 */
public abstract class PlatformHelper {

    /**
     * Returns the same builder it was given, so calls can be chained before build().
     */
    public static AudioFocusRequest.Builder enableDelayedFocusGain(final AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static AudioFocusRequest.Builder enableWillPauseWhenDucked(final AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(true);
    }

    public static void abandonFocus(final AudioManager audioManager, final AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static void registerNonExportedReceiver(
        final DownloadService downloadService,
        final BroadcastReceiver broadcastReceiver,
        final IntentFilter intentFilter) {
        // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
        downloadService.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void markImportantForAutofill(final FlutterView flutterView) {
        flutterView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
