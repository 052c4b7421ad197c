// Stand-in for the mediation SDK's common ImageManager (outside code, not rebuilt): loads an image URL
// (http(s), file or content) off the main thread into an ImageView, with placeholder and error images.
package com.quatatix.vivacn.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageManager {
    private final Context context;

    private ImageManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageManager with(Context context) {
        return new ImageManager(context);
    }

    public Request load(String url) {
        return new Request(url);
    }

    public class Request {
        private final String url;
        private int placeholder;
        private int error;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public Request error(int resId) {
            this.error = resId;
            return this;
        }

        public void into(final ImageView imageView) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream in = open()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                final Bitmap result = bitmap;
                main.post(() -> {
                    if (result != null) {
                        imageView.setImageBitmap(result);
                    } else if (error != 0) {
                        imageView.setImageResource(error);
                    }
                });
            }).start();
        }

        private InputStream open() throws Exception {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return new URL(url).openStream();
            }
            return context.getContentResolver().openInputStream(uri);
        }
    }
}
