/*
 * Offers OAID lookup behind the OaidProvider interface; isSupported and register switch on the
 * same mode, and results reach the listener through onSuccess or onError. Mode 0 rechecks its
 * API-level requirement inside register, while mode 1's package check lives only in isSupported
 * and register binds without calling it. createClickRegion ignores mode and builds a positioned
 * RegionClickView from fixed dp values scaled to the given width.
 */
package com.velmetra.libs.appstate;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.octopus.ad.widget.RegionClickView;

/**
 * Mode 0 queries a content provider for the OAID. Mode 1 binds a service in another package and
 * reports through ServiceConnector.
 */
public final class NubiaOaidSupplier implements com.velmetra.libs.oaid2.OaidProvider {
    /**
     * Fixed at construction; the no-argument constructor gives mode 0 with a null context, for
     * which register does nothing until context is set.
     */
    public final int mode;
    public Context context;

    public NubiaOaidSupplier() {
        this.mode = 0;
    }

    @Override // com.velmetra.libs.oaid2.OaidProvider
    public boolean isSupported() {
        boolean supported = false;
        switch (this.mode) {
            case 1:
                Context context = this.context;
                if (context != null) {
                    try {
                        // getPackageInfo throws NameNotFoundException for a missing package, and
                        // the catch turns that into false.
                        if (context.getPackageManager().getPackageInfo("com.android.creator", 0) != null) {
                            supported = true;
                        }
                    } catch (Exception unused) {
                    }
                }
                return supported;
            default:
                // API 29 is Android 10, matching the error message register sends.
                if (Build.VERSION.SDK_INT >= 29) {
                    return true;
                }
                return false;
        }
    }

    @Override // com.velmetra.libs.oaid2.OaidProvider
    public void register(com.velmetra.libs.oaid2.OaidListener oaidListener) {
        switch (this.mode) {
            case 1:
                Context context = this.context;
                if (context != null) {
                    Intent intent = new Intent("android.service.action.msa");
                    intent.setPackage("com.android.creator");
                    com.velmetra.libs.binding.ServiceConnector.bind(context, intent, oaidListener, new com.velmetra.libs.shape.OaidProvider(28));
                    return;
                }
                return;
            default:
                Context context2 = this.context;
                // With a null context, or a null provider client below, the listener is
                // never called at all.
                if (context2 == null) {
                    return;
                }
                if (!isSupported()) {
                    oaidListener.onError(new com.velmetra.libs.oaid2.OaidException("Only supports Android 10.0 and above for Nubia"));
                    return;
                }
                try {
                    ContentProviderClient client = context2.getContentResolver().acquireContentProviderClient(Uri.parse("content://cn.nubia.identity/identity"));
                    if (client == null) {
                        return;
                    }
                    BaseBundle bundle;
                    try {
                        // The client is closed in finally, whether call returns or throws, before
                        // the bundle is read.
                        bundle = client.call("getOAID", null, null);
                    } finally {
                        client.close();
                    }
                    if (bundle == null) {
                        throw new com.velmetra.libs.oaid2.OaidException("OAID query failed: bundle is null");
                    }
                    // Success needs code 0 and a non-empty id: code 0 with id "x" succeeds, while
                    // code 1, a missing code (default -1) or an empty id fail with the provider's
                    // message.
                    String oaid = bundle.getInt("code", -1) == 0 ? bundle.getString("id") : null;
                    if (oaid == null || oaid.length() == 0) {
                        throw new com.velmetra.libs.oaid2.OaidException("OAID query failed: " + bundle.getString("message"));
                    }
                    oaidListener.onSuccess(oaid);
                    return;
                } catch (Exception e) {
                    oaidListener.onError(e);
                    return;
                }
        }
    }

    public NubiaOaidSupplier(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Scales a layout designed for a 360-wide width to the given width. Example: width 720 gives scale
     * = 2.0 and a title size of 28. Returns null when there is no context.
     */
    public RegionClickView createClickRegion(int width, int height, String title) {
        Context context = this.context;
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(title)) {
            // An empty or null title gets a fixed Chinese default.
            title = "点击跳转至第三方应用或详情页";
        }
        float scale = width / 360.0f;
        RegionClickView regionClickView = new RegionClickView(context);
        regionClickView.a = false;
        regionClickView.a(context);
        regionClickView.setTitle(title);
        regionClickView.setTitleColor("#FFFFFF");
        regionClickView.setTitleSize(14.0f * scale);
        regionClickView.setBackGroundAlpha(0.7d);
        regionClickView.setBackgroundColor("#80000000");
        float screenHeightDp = com.velmetra.libs.util.AppUtils.pxToDp(context, context.getResources().getDisplayMetrics().heightPixels);
        String topValue = "80%";
        // These constants are never empty, so no fallback is taken: top is "80%", width 250 dp and
        // height 40 dp.
        if (TextUtils.isEmpty("80%")) {
            topValue = screenHeightDp > height ? "63" : "188";
        }
        String widthValue = "250";
        if (TextUtils.isEmpty("250")) {
            widthValue = "325";
        }
        String heightValue = "40";
        if (TextUtils.isEmpty("40")) {
            heightValue = "65";
        }
        float density = context.getResources().getDisplayMetrics().density;
        float safeDensity = density <= 0.0f ? 1.0f : density;
        // Screen width in dp, with 0.5 added before later truncation; a zero or negative density
        // counts as 1.
        float screenWidthDp = (context.getResources().getDisplayMetrics().widthPixels / safeDensity) + 0.5f;
        int centerPercent = Integer.parseInt("50");
        // Horizontal center is 50 percent of width, so width 720 gives 360.
        int centerX = (centerPercent * width) / 100;
        // A percentage top goes to MessageBuilder.percentOf against height; a plain number n gives
        // height - n.
        int centerY = topValue.endsWith("%") ? com.velmetra.libs.text.MessageBuilder.percentOf(topValue, "%", 0, height, 100) : height - Integer.parseInt(topValue);
        // region width is capped at 400
        int regionWidth = 400;
        // Percent widths take a share of the screen's dp width, or of 400 when the screen is 400
        // dp or wider; plain widths below 400 are used as given, so 250 stays 250.
        if (widthValue.endsWith("%")) {
            int percent = Integer.parseInt(widthValue.substring(0, widthValue.indexOf("%")));
            if (!(screenWidthDp >= 400.0f)) {
                regionWidth = ((int) screenWidthDp) * percent / 100;
            } else {
                regionWidth = percent * 400 / 100;
            }
        } else {
            int parsedWidth = Integer.parseInt(widthValue);
            if (parsedWidth < 400) {
                regionWidth = parsedWidth;
            }
        }
        // Percent heights are relative to regionWidth; the plain 40 is used directly.
        int regionHeight = heightValue.endsWith("%") ? com.velmetra.libs.text.MessageBuilder.percentOf(heightValue, "%", 0, regionWidth, 100) : Integer.parseInt(heightValue);
        // Width and height are multiplied by scale, but the center coordinates below are converted without
        // it.
        int widthPx = com.velmetra.libs.util.AppUtils.dpToPx(this.context, regionWidth * scale);
        // With width 720 (scale 2), 250 by 40 dp becomes 500 by 80 dp before conversion to pixels.
        int heightPx = com.velmetra.libs.util.AppUtils.dpToPx(this.context, regionHeight * scale);
        int centerXPx = com.velmetra.libs.util.AppUtils.dpToPx(this.context, centerX);
        int centerYPx = com.velmetra.libs.util.AppUtils.dpToPx(this.context, centerY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPx, heightPx);

        // Margins place the region's middle on the computed center point.
        layoutParams.topMargin = centerYPx - heightPx / 2;
        layoutParams.leftMargin = centerXPx - widthPx / 2;
        regionClickView.setLayoutParams(layoutParams);
        return regionClickView;
    }
}
