/*
 * Kind 0 checks whether the view in holder.dataSource is visible, attached and more than half on
 * screen, using the same rectangle test as ViewTask. On the first pass, it shuts down the executor
 * stored in holder.file and clears both fields, so later runs find no view and return at once. Any
 * other kind posts holder.accessor onto the view.
 */
package com.velmetra.libs.ad3;

import android.graphics.Rect;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ScheduledExecutorService;

public final class VisibilityTask implements Runnable {
    public final int kind;
    public final com.velmetra.libs.imageloader.ImageCache holder;

    public VisibilityTask(com.velmetra.libs.imageloader.ImageCache holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.velmetra.libs.imageloader.ImageCache holder = this.holder;
                View view = (View) holder.dataSource;
                if (view != null && ((View) holder.dataSource).getVisibility() == View.VISIBLE && ((View) holder.dataSource).getParent() != null) {
                    Rect rect = new Rect();
                    ((View) holder.dataSource).getLocalVisibleRect(rect);

                    try {
                        DecimalFormat df = new DecimalFormat("##0.00");
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                        symbols.setDecimalSeparator('.');
                        df.setDecimalFormatSymbols(symbols);
                        if (rect.left != 0 || rect.top < 0 || rect.bottom > ((View) holder.dataSource).getHeight() || !(Float.parseFloat(
                                df.format((rect.bottom - rect.top) * rect.right * 1.0 / (((View) holder.dataSource).getWidth() * ((View) holder.dataSource).getHeight())))
                                > 0.5)) {
                            // Failing both shapes returns without touching holder.file or
                            // dataSource, so the next run repeats the check.
                            if (rect.left <= 0 || rect.right < 0 || rect.right > ((View) holder.dataSource).getWidth() || !(Float.parseFloat(
                                    df.format((rect.bottom - rect.top) * (rect.right - rect.left) * 1.0 / (((View) holder.dataSource).getWidth() * ((View) holder.dataSource).getHeight())))
                                    > 0.5)) {
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                        // 计算失败时按可见处理
                    }

                    ScheduledExecutorService executor;
                    // shutdownNow stops further scheduled runs. Clearing dataSource and file then
                    // makes every later run a no-op until they are set again.
                    executor = (ScheduledExecutorService) holder.file;
                    if (executor != null) {
                        executor.shutdownNow();
                    }

                    holder.dataSource = null;
                    holder.file = null;
                    return;
                }

                return;
            default:
                // Does nothing once kind 0 has cleared dataSource.
                View hostView = (View) this.holder.dataSource;
                if (hostView != null) {
                    hostView.post((VisibilityTask) this.holder.accessor);
                }
        }
    }
}
