/*
 * Completes a pending Flutter method call when the activity result for request code 22643 arrives,
 * replying with the value of SharePlusPendingIntent.a; resultCode and intent are not read.
 */
package com.velmetra.libs.share;

import android.content.Intent;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 分享结果回调监听器。
 * 使用 AtomicBoolean 保证结果仅回调一次。
 */
public final class ShareResultListener implements PluginRegistry.ActivityResultListener {
    // 使用 AtomicBoolean 确保 compareAndSet 的原子性,防止并发回调
    public AtomicBoolean resultSent;
    public MethodChannel.Result result;

    @Override
    public final boolean onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Any other request code returns false, leaving it to other listeners; this one is
        // consumed even if the reply was already sent.
        if (requestCode == 22643) {
            final String shareResult = SharePlusPendingIntent.a;
            // compareAndSet: 仅当当前值为 false 时才设置为 true,返回 true 表示本次调用是首次
            if (this.resultSent.compareAndSet(false, true)) {
                final MethodChannel.Result result = this.result;
                if (result != null) {
                    result.success(shareResult);
                    // Clearing result drops the reference once replied.
                    this.result = null;
                }
            }
            return true;
        }
        return false;
    }
}
