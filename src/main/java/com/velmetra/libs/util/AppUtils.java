/*
 * Static helpers for an ad SDK. Factory methods build ad overlay views: skip and countdown labels,
 * close buttons, corner logos and a tappable app-disclosure line, sized by turning scaled dp
 * values into pixels through the display metrics held by AdConfig. A reflection-based JSON layer
 * fills declared fields from a JSONObject (parseJsonToObject) and writes them back out
 * (objectToJson, which recurses with listToJsonArrayString for list fields). Other helpers pick a
 * device-identifier provider by vendor, choose an explicit activity intent by package pattern and
 * signing hash, fill URL macros, hash and Base64-encode bytes, and hand report work to
 * TaskExecutor's main-thread or pool runners. Small opt* readers turn missing JSON keys into fixed
 * defaults instead of exceptions.
 */
package com.velmetra.libs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad.events.EventNames;
import com.velmetra.libs.ad.listeners.FeedbackClickListener;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.EventReport;
import com.velmetra.libs.ad3.ReportRequest;
import com.velmetra.libs.adapter.AdapterHandler;
import com.velmetra.libs.material.AdMaterial;
import com.velmetra.libs.appinfo.AppInfoBean;
import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.libs.adrequest.OaidFetcher;
import com.velmetra.libs.async.LoadTask;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.callback.RotationMatrix;
import com.velmetra.libs.continuation.CreateCoroutine;
import com.velmetra.libs.continuation.InterceptedContinuation;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.coroutines.CoroutineContext;
import com.velmetra.libs.coroutines.EmptyCoroutineContext;
import com.velmetra.libs.imageloader.ImageCache;
import com.velmetra.libs.imageloader.LinkSpan;
import com.velmetra.libs.intrinsics.ContinuationWrapper;
import com.velmetra.libs.intrinsics.DispatchedCoroutine;
import com.velmetra.libs.intrinsics.ReceiverContinuation;
import com.velmetra.libs.intrinsics.UndispatchedCoroutine;
import com.velmetra.libs.jvm.Coroutines;
import com.velmetra.libs.jvm.NullChecks;
import com.velmetra.libs.core.SynchronizedLazy;
import com.velmetra.libs.math.Vector3;
import com.velmetra.libs.openid.OpenIdProvider;
import com.velmetra.libs.shape.OaidProvider;
import com.velmetra.libs.io.TaskRunnable;
import com.velmetra.libs.text.MessageBuilder;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.ContextStringProvider;
import com.velmetra.libs.vendorid.OaidInfo;
import com.velmetra.libs.view.ViewRunnable;
import com.velmetra.libs.zui.ZuiAdapter;
import com.quatatix.octopus.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract only because of the two instance hooks further down; every other member is static and
 * is called directly on the class.
 */
public abstract class AppUtils {
    /**
     * Static, so one reflected Method held here is shared process-wide by every user of this
     * class.
     */
    public static Method currentApplicationMethod;

    /**
     * Builds the white, shadowed disclosure line with three tappable labels. Returns a bare empty
     * view when appInfo is null, so callers can add the result without checking.
     */
    public static AppCompatTextView createPermissionInfoView(Context context, AppInfoBean appInfo, float scale, boolean isTextMode) {
        AppCompatTextView infoText = new AppCompatTextView(context);
        if (appInfo == null) {
            return infoText;
        }

        // Scale is capped at 1 but has no floor, so the text can only shrink: scale 1.6 gives 8,
        // scale 0.5 gives 4.
        if (scale > 1) {
            scale = 1f;
        }
        float textSize = 8.0f * scale;

        infoText.setTextSize(textSize);

        // Padding is in raw pixels, not dp. With scale 0.5 the base is 5, so non-text mode pads
        // left 15, top 5, right 80 and bottom 20.
        int padding = (int) (10.0f * scale);
        if (isTextMode) {
            infoText.setPadding(padding, padding, padding, padding);
        } else {
            infoText.setPadding(3 * padding, padding, 16 * padding, 4 * padding);
        }

        // String.format prints any null field of appInfo as the text "null".
        String permissionInfo = String.format("应用名称：%1$s | 开发者：%2$s | 应用版本：%3$s | 权限详情 | 隐私协议 | 功能介绍", appInfo.appName, appInfo.developer, appInfo.appVersion);
        SpannableString spanText = new SpannableString(permissionInfo);

        // Each label gets its own LinkSpan, told apart only by the int 0, 1 or 2, and the span
        // ends 4 chars after the start because each label is four characters long. indexOf takes
        // the first occurrence, so a label that also appears inside the app name, developer or
        // version is spanned there instead.
        LinkSpan clickSpan = new LinkSpan(appInfo, 0);
        int startIndex = permissionInfo.indexOf("权限详情");
        int endIndex = startIndex + 4;
        spanText.setSpan(clickSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        clickSpan = new LinkSpan(appInfo, 1);
        startIndex = permissionInfo.indexOf("隐私协议");
        endIndex = startIndex + 4;
        spanText.setSpan(clickSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        clickSpan = new LinkSpan(appInfo, 2);
        startIndex = permissionInfo.indexOf("功能介绍");
        endIndex = startIndex + 4;
        spanText.setSpan(clickSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The color span covers the whole text and is added after the three link spans.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        spanText.setSpan(colorSpan, 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the text are not passed on to clickable spans.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

        infoText.setShadowLayer(5f, 1f, 1f, Color.parseColor("#80000000"));
        infoText.setText(spanText);
        return infoText;
    }

    /**
     * Builds a continuation that will run block with receiver and report to completion. A block
     * that implements CreateCoroutine builds its own. Otherwise the completion's context picks the
     * wrapper: the empty context gets UndispatchedCoroutine, and any other context gets
     * DispatchedCoroutine carrying that context.
     */
    public static Continuation createCoroutine(
            Continuation receiver,
            Continuation completion,
            Function2 block) {

        // Only block is checked here; a null completion fails later at getContext.
        NullChecks.checkParameter(block, "<this>");
        if (block instanceof CreateCoroutine) {
            return ((CreateCoroutine) block).create(receiver, completion);
        }

        CoroutineContext context = completion.getContext();
        if (context == EmptyCoroutineContext.INSTANCE) {
            return new UndispatchedCoroutine(completion, receiver, block);
        } else {
            return new DispatchedCoroutine(completion, context, block, receiver);
        }
    }

    /**
     * Skip button anchored to the top-end corner. The text shows only the starting number;
     * updating the count is left to whoever holds the view, and its click listener uses code 2.
     */
    public static AppCompatTextView createSkipView(Context context, int adSkipTime, float scale, int viewHeight, int viewWidth) {

        AppCompatTextView skipView = new AppCompatTextView(context);
        // Locale.US keeps the number in ASCII digits whatever the device locale.
        skipView.setText(String.format(Locale.US, "跳过 %d", adSkipTime));
        skipView.setTextColor(0xFFFFFFFF);

        float textSize = 12.0f * scale;
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        skipView.setGravity(Gravity.CENTER);

        AdConfig config = AdConfig.getInstance();
        // Horizontal padding reuses the text size as a dp value, so the padding grows with the
        // font; vertical padding is 4*scale dp.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, config.metrics);
        int pV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f * scale, config.metrics);
        skipView.setPadding(p, pV, p, pV);

        // Margins are measured from the top-right corner: (viewWidth + 15) * scale dp in from the
        // right and (viewHeight + 15) * scale dp down. With scale 1, both offsets 0 and density 2,
        // the view sits 30 px from each edge.
        int rX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (viewWidth + 15) * scale, config.metrics);
        int rY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (viewHeight + 15) * scale, config.metrics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(0, rY, rX, 0);
        skipView.setLayoutParams(params);

        // 添加点击监听
        skipView.setOnClickListener(new FeedbackClickListener(2));
        // If the background drawable fails to load, the error is ignored and the view is returned
        // without a background.
        try {
            Drawable bg = ContextCompat.getDrawable(context, R.drawable.oct_count_down_background);
            skipView.setBackgroundDrawable(bg);
        } catch (Exception e) {
        }
        return skipView;
    }

    /**
     * Mirrors createSkipView, but is anchored top-start with the horizontal offset as a left
     * margin. It shows the caller's text as given and sets no click listener.
     */
    public static AppCompatTextView createCountDownView(Context context, String countDown, int viewWidth, int viewHeight, float scale) {
        AppCompatTextView countDownView = new AppCompatTextView(context);

        countDownView.setTextColor(0xFFFFFFFF);

        float textSize = 12.0f * scale;
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        countDownView.setText(countDown);
        countDownView.setGravity(Gravity.CENTER);

        AdConfig config = AdConfig.getInstance();
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, config.metrics);
        int pV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f * scale, config.metrics);
        countDownView.setPadding(p, pV, p, pV);

        int rX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (viewWidth + 15) * scale, config.metrics);
        int rY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (viewHeight + 15) * scale, config.metrics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.setMargins(rX, rY, 0, 0);
        countDownView.setLayoutParams(params);
        try {
            Drawable bg = ContextCompat.getDrawable(context, R.drawable.oct_count_down_background);
            countDownView.setBackgroundDrawable(bg);
        } catch (Exception e) {
        }
        return countDownView;
    }

    /**
     * Image close button: a 24*scale dp square with 5*scale dp padding. The right margin is a
     * fixed 15*scale dp and only the top margin depends on viewHeight. No click listener is set
     * here, so the caller must attach one.
     */
    public static ImageView createCloseView(Context context, int viewHeight, float scale) {
        final ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.oct_close);
        closeView.setBackgroundResource(R.drawable.oct_close_background);
        AdConfig config = AdConfig.getInstance();
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f * scale, config.metrics);
        closeView.setPadding(p, p, p, p);

        // 添加右上的x关闭广告按钮
        int wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f * scale, config.metrics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                wh, wh, Gravity.TOP | Gravity.END);
        int rX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f * scale, config.metrics);
        int rY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (viewHeight + 15) * scale, config.metrics);
        params.setMargins(0, rY, rX, 0);
        closeView.setLayoutParams(params);
        return closeView;
    }

    /**
     * Text-based close button with the same size and margins as createCloseView. No text is set
     * here, so the caller fills it; the color comes from a state selector and follows the view's
     * state. Its click listener uses code 3.
     */
    public static AppCompatTextView createInterstitialCloseView(Context context, int viewHeight, float scale) {
        AppCompatTextView closeView = new AppCompatTextView(context);
        closeView.setGravity(Gravity.CENTER);

        closeView.setTextColor(ContextCompat.getColorStateList(context, R.color.oct_text_selector));
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f * scale);  // 右上角小时间的字体

        // 添加右上的x关闭广告按钮
        AdConfig config = AdConfig.getInstance();
        int wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f * scale, config.metrics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                wh, wh, Gravity.TOP | Gravity.END);
        int rX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f * scale, config.metrics);
        int rY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (viewHeight + 15) * scale, config.metrics);
        params.setMargins(0, rY, rX, 0);
        closeView.setLayoutParams(params);
        // 添加点击监听
        closeView.setOnClickListener(new FeedbackClickListener(3));
        try {
            Drawable bg = ContextCompat.getDrawable(context, R.drawable.oct_count_down_interstitial_background);
            closeView.setBackgroundDrawable(bg);
        } catch (Exception e) {
        }
        return closeView;
    }

    /**
     * Builds the corner logo container. It starts INVISIBLE and shows nothing until a caller
     * changes its visibility. A null material, or a type other than 0 or 1, yields an empty
     * container.
     */
    public static FrameLayout createLogoLayout(MutableContextWrapper contextWrapper, AdMaterial logoMaterial, int cornerLogoLt, float scale) {
        FrameLayout logoLayout = new FrameLayout(contextWrapper);
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        logoLayout.setVisibility(View.INVISIBLE);
        logoLayout.setLayoutParams(logoLayoutParams);

        float textSize = 10.0f * scale;
        // mX is in raw pixels: scale 1.5 gives 15, so cornerLogoLt 2 gives the image a 30 px right
        // margin.
        int mX = (int) textSize;                  // 10 * scale
        if (logoMaterial != null) {
            AdConfig config = AdConfig.getInstance();
            if (logoMaterial.type == 0) {
                ImageView logoImageView = new ImageView(contextWrapper);
                logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f * scale, config.metrics);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
                layoutParams.setMargins(0, 0, cornerLogoLt * mX, 0);
                logoImageView.setLayoutParams(layoutParams);
                logoImageView.setVisibility(View.VISIBLE);

                // content is cast to String, so any other type throws here. Content ending in the
                // bundled logo's file name uses the packaged drawable; anything else is loaded
                // through the shared ImageCache.
                if (!TextUtils.isEmpty((String) logoMaterial.content) && ((String) logoMaterial.content).endsWith("octlogo.png")) {
                    logoImageView.setImageResource(R.drawable.oct_logo);
                } else {
                    ImageCache imgCache = ImageCache.getInstance(contextWrapper);
                    (new LoadTask(imgCache, (String) logoMaterial.content)).loadInto(logoImageView);
                }
                logoLayout.addView(logoImageView);
            } else if (logoMaterial.type == 1) {
                // Text logos get zero margins, so cornerLogoLt only moves the image variant.
                AppCompatTextView logoTextView = new AppCompatTextView(contextWrapper);
                logoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                logoTextView.setTextColor(0xFFFFFFFF);
                logoTextView.setShadowLayer(5f, 1f, 1f, Color.parseColor("#80000000"));
                logoTextView.setText((String) logoMaterial.content);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
                layoutParams.setMargins(0, 0, 0, 0);
                logoLayout.addView(logoTextView, layoutParams);
            }
        }
        return logoLayout;
    }

    /**
     * Returns 0 when the key is missing or cannot be read as an int, so a stored 0 looks the same
     * as absence. json must not be null, because the NullPointerException is not caught.
     */
    public static int optIntValue(JSONObject json, String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5, so 28 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A missing or non-numeric "eInterval" reads as 0.
     */
    public static long getEInterval(JSONObject json) {
        try {
            return json.getLong("eInterval");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Unlike optIntValue, this also accepts a null object. A missing key or a non-boolean value
     * yields false.
     */
    public static boolean optBooleanValue(JSONObject json, String key) {
        if (json == null) return false;
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Width in pixels from the current display metrics, so it follows rotation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Returns intercepted() when the argument is an InterceptedContinuation that supplies one,
     * otherwise the argument unchanged, so a non-null input never gives null.
     */
    public static Continuation interceptContinuation(Continuation continuation) {
        NullChecks.checkParameter(continuation, "<this>");
        InterceptedContinuation continuationImpl;
        if (continuation instanceof InterceptedContinuation) {
            continuationImpl = (InterceptedContinuation) continuation;
        } else {
            continuationImpl = null;
        }
        if (continuationImpl != null) {
            Continuation intercepted = continuationImpl.intercepted();
            if (intercepted != null) {
                return intercepted;
            }
        }
        return continuation;
    }


    /**
     * The null check runs before the SynchronizedLazy is built, so a null initializer fails at
     * this call rather than on first access.
     */
    public static SynchronizedLazy createLazy(Function0<? extends Object> initializer) {
        NullChecks.checkParameter(initializer, "initializer");
        return new SynchronizedLazy(initializer);
    }

    /**
     * The report request goes to the main-thread runner, and this method returns before it runs.
     */
    public static void postReport(int reportType, String reportUrl) {
        TaskExecutor.runOnMain(new ReportRequest(reportUrl, reportType, 4));
    }

    /**
     * Inverse of dpToPx with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, truncated
     * to 10.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Does nothing for a null view or one whose parent is not a ViewGroup, so it can be called
     * before the view is attached.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // base with params appended as its query.
    public static String joinUrl(String base, String params) {
        // The separator depends on whether base already has a query: "a/b" plus "x=1" gives
        // "a/b?x=1", while "a/b?y=2" plus "x=1" gives "a/b?y=2&x=1". Null or empty params return
        // base untouched.
        if (TextUtils.isEmpty(params)) {
            return base;
        }
        return base + (base.contains("?") ? "&" : "?") + params;
    }

    /**
     * Hands the view to a ViewRunnable on the executor, so the work runs after this call returns.
     */
    public static void postViewAction(View view) {
        TaskExecutor.execute(new ViewRunnable(view, 1));
    }

    /**
     * Runs a two-argument callback with receiver and a continuation wrapper, and returns the
     * callback's result unchanged. An empty context gets ReceiverContinuation; any other context
     * gets ContinuationWrapper carrying it.
     */
    public static Object callWithReceiver(Function2 callback, Object receiver, Continuation continuation) {
        NullChecks.checkParameter(callback, "<this>");
        CoroutineContext context = continuation.getContext();
        CreateCoroutine wrapped = context == EmptyCoroutineContext.INSTANCE ? new ReceiverContinuation(continuation) : new ContinuationWrapper(continuation, context);
        // checkArity confirms the callback takes two arguments before it is invoked.
        Coroutines.checkArity(2, callback);
        return callback.invoke(receiver, wrapped);
    }


    /**
     * Picks an explicit intent for an installed activity that handles the decoded action. Phase
     * one keeps an activity only if its permission is empty or granted, its package matches a
     * pattern in EventNames.entries with the same signing hash, and it is not this app. Phase two
     * walks the packagePatterns keys in insertion order and returns the first matching candidate;
     * the map values are never read. Returns null if nothing resolves, nothing matches or anything
     * throws.
     */
    public static Intent findBrowserIntent(Context context, LinkedHashMap<String, String> packagePatterns, boolean useAlternate) {
        String action = base64Decode(useAlternate ? "" : "");
        Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 32);
        if (resolveInfos != null && resolveInfos.size() != 0) {
            ArrayList candidates = new ArrayList();
            try {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;

                    String permission = activityInfo.permission;
                    Intent candidate = new Intent(action);
                    candidate.setClassName(activityInfo.packageName, activityInfo.name);
                    candidate.addFlags(32);// FLAG_INCLUDE_STOPPED_PACKAGES = 0x00000020;

                    // 0 is PackageManager.PERMISSION_GRANTED, so a permission-protected activity
                    // is kept only when this process holds that permission.
                    if (TextUtils.isEmpty(permission) || context.checkCallingOrSelfPermission(permission) == 0) {

                        String packageName = candidate.getComponent().getPackageName();
                        if (!TextUtils.isEmpty(packageName)) {
                            HashMap<String, String> knownSignatures = EventNames.entries;
                            // The signature is the hex of the first signing certificate; an empty
                            // result drops the package.
                            String signature = getPackageSignature(context, packageName);
                            if (!TextUtils.isEmpty(signature)) {
                                for (String pattern : knownSignatures.keySet()) {
                                    // Patterns are regular expressions matched against the whole
                                    // package name. The loop stops at the first pattern where both
                                    // name and signature match; a name match with a different
                                    // signature keeps looking.
                                    if (packageName.matches(pattern) && signature.equals(knownSignatures.get(pattern))) {
                                        // The calling app's own package is never added, even when
                                        // it matches.
                                        if (!context.getPackageName().equals(candidate.getComponent().getPackageName())) {
                                            candidates.add(candidate);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Patterns form the outer loop, so with keys p1 then p2 any candidate matching p1
                // beats every candidate matching p2, whatever order the activities resolved in.
                for (String pattern : packagePatterns.keySet()) {
                    for (Object item : candidates) {
                        Intent match = (Intent) item;
                        String packageName = match.getComponent().getPackageName();
                        if (!TextUtils.isEmpty(packageName) && packageName.matches(pattern)) {
                            return match;
                        }
                    }
                }
            } catch (Throwable th) {
                AdTraceUtil.logError(th);
            }
        }
        return null;
    }

    /**
     * Picks a vendor-specific identifier provider from Build.BRAND, Build.MANUFACTURER and system
     * properties, testing in order so the first match wins. Returns null when the brand is empty
     * or nothing matches. The int given to OaidProvider differs per vendor group.
     */
    public static ContextStringProvider createRomAdapter() {
        ContextStringProvider oaidInfo;

        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return null;
        }
        // The manufacturer test comes before every brand test, so a device made by HONOR gets 16
        // even when its brand reads "huawei".
        if (Build.MANUFACTURER.equalsIgnoreCase("HONOR")) {
            return new OaidProvider(16);
        }
        if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("华为")) {
            return new OaidProvider(17);
        } else if (!TextUtils.isEmpty(DeviceUtils2.getProperty("ro.build.version.emui")) || !TextUtils.isEmpty(DeviceUtils2.getProperty("hw_sc.build.platform.version"))) {
            return new OaidProvider(17);
        } else if (brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("redmi") || brand.equalsIgnoreCase("meitu") || brand.equalsIgnoreCase("小米") || brand.equalsIgnoreCase("blackshark")) {
            return new OaidProvider(19);
        } else if (brand.equalsIgnoreCase("vivo")) {
            oaidInfo = new OaidInfo(0);
        } else if (brand.equalsIgnoreCase("oppo") || brand.equalsIgnoreCase("oneplus") || brand.equalsIgnoreCase("realme")) {
            // The OpenIdProvider is returned with initialized set to false; nothing here starts
            // it.
            OpenIdProvider openIdProvider = new OpenIdProvider();
            openIdProvider.initialized = false;
            oaidInfo = openIdProvider;
        } else if (!brand.equalsIgnoreCase("lenovo") && !brand.equalsIgnoreCase("zuk")) {
            if (brand.equalsIgnoreCase("nubia")) {
                return new OaidProvider(20);
            } else if (brand.equalsIgnoreCase("samsung")) {
                return new OaidProvider(21);
            } else if (brand.equalsIgnoreCase("meizu") || brand.equalsIgnoreCase("mblu")) {
                return new OaidProvider(18);
            } else {
                boolean isFlyme = false;
                try {
                    // SystemProperties is not public API, so it is reached by reflection. Since
                    // get is static, the cls receiver passed to invoke is ignored. Any failure
                    // leaves isFlyme false and falls through to the next check.
                    Class cls = Class.forName("android.os.SystemProperties");
                    Object flymeVersion = cls.getMethod("get", String.class, String.class).invoke(cls, "ro.build.flyme.version", "");
                    isFlyme = !TextUtils.isEmpty((String) flymeVersion);
                } catch (Exception e) {
                }


                if (isFlyme) {
                    return new OaidProvider(18);
                } else if (!TextUtils.isEmpty(DeviceUtils2.getProperty("ro.coolos.version"))) {
                    OaidFetcher oaidFetcher = new OaidFetcher();
                    oaidFetcher.value = "";
                    // The AdapterHandler holds a reference back to the fetcher, so the two are
                    // created as a pair.
                    oaidFetcher.binder = new AdapterHandler(0, oaidFetcher);
                    oaidInfo = oaidFetcher;
                } else {
                    return null;
                }
            }
        } else {
            // ZuiAdapter starts with both bound and available false.
            ZuiAdapter zuiAdapter = new ZuiAdapter();
            zuiAdapter.bound = false;
            zuiAdapter.available = false;
            oaidInfo = zuiAdapter;
        }
        return oaidInfo;
    }

    /**
     * Fills a new clazz instance from json by matching JSON keys to declared field names; keys
     * without a field, and fields without a key, are ignored. A null outer uses the no-arg
     * constructor; otherwise the first declared constructor gets outer as its only argument, the
     * form an inner class needs. If construction fails, instance stays null, every field write
     * throws and is swallowed, and null is returned.
     */
    public static Object parseJsonToObject(JSONObject json, Class clazz, Object outer) {
        Object instance = null;
        try {
            if (outer == null) {
                instance = clazz.newInstance();
            } else {
                Constructor declaredConstructor = clazz.getDeclaredConstructors()[0];
                declaredConstructor.setAccessible(true);
                instance = declaredConstructor.newInstance(new Object[]{outer});
            }
        } catch (Exception e) {
        }
        // Only fields declared on clazz itself are visited, not inherited ones. A failed
        // conversion leaves that field at its default.
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            Class type = field.getType();
            String name = field.getName();
            if (json.has(name)) {
                String typeName = type.getName();
                switch (typeName) {
                    case "java.lang.Integer":
                    case "int":
                        try {
                            field.set(instance, json.getInt(name));
                        } catch (Exception e) {
                        }
                        break;
                    case "long":
                    case "java.lang.Long":
                        try {
                            field.set(instance, json.getLong(name));
                        } catch (Exception e) {
                        }
                        break;
                    case "boolean":
                    case "java.lang.Boolean":
                        try {
                            field.set(instance, json.getBoolean(name));
                        } catch (Exception e) {
                        }
                        break;
                    case "java.lang.Float":
                    case "float":
                        try {
                            // Floats are read through getString and then Float.valueOf, so both
                            // 1.5 and "1.5" convert.
                            field.set(instance, Float.valueOf(json.getString(name)));
                        } catch (Exception e) {
                        }
                        break;
                    case "double":
                    case "java.lang.Double":
                        try {
                            field.set(instance, json.getDouble(name));
                        } catch (Exception e) {
                        }
                        break;
                    case "java.lang.String":
                        try {
                            String string = json.getString(name);
                            // A JSON null read with getString comes back as the text "null" and is
                            // stored as empty; a failed read also stores "".
                            if (string.equals("null")) {
                                string = "";
                            }
                            field.set(instance, string);
                        } catch (Exception e) {
                            try {
                                field.set(instance, "");
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                    case "java.util.ArrayList":
                    case "java.util.List":
                        try {
                            Object value = json.get(name);
                            // The element class comes from the generic signature text:
                            // "java.util.List<com.x.Item>" loses "<", the raw type name and ">" to
                            // leave "com.x.Item". A field without a type argument makes the class
                            // lookup fail, and the field is skipped.
                            Class<?> elementClass = Class.forName(field.getGenericType().toString().replace("<", "").replace(type.getName(), "").replace(">", ""));
                            if (value instanceof JSONArray) {
                                JSONArray jsonArray = (JSONArray) value;
                                ArrayList list = new ArrayList(jsonArray.length());
                                try {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Object elements are parsed recursively with the new
                                        // instance as outer, so element classes must take it in
                                        // their first constructor; other elements are stored as
                                        // they are. A failure part-way keeps the elements read so
                                        // far.
                                        if (jsonArray.get(i) instanceof JSONObject) {
                                            list.add(parseJsonToObject(jsonArray.getJSONObject(i), elementClass, instance));
                                        } else {
                                            list.add(jsonArray.get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                field.set(instance, list);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // Any other field type is treated as a nested object and parsed with this
                    // instance as outer; a value that is not a JSON object leaves the field
                    // untouched.
                    default:
                        try {
                            Object value = json.get(name);
                            Class<?> nestedClass = Class.forName(type.getName());
                            if (value instanceof JSONObject) {
                                field.set(instance, parseJsonToObject((JSONObject) value, nestedClass, instance));
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first signing certificate as hex, or "" for an empty name, a package with no
     * signatures, or any error such as a package that is not installed (the error is logged).
     */
    public static String getPackageSignature(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            return signatures.length > 0 ? AdTraceUtil.encodeHex(signatures[0].toByteArray()) : "";
        } catch (Throwable th) {
            AdTraceUtil.logError(th);
            return "";
        }
    }


    /**
     * Wraps value in double quotes and backslash-escapes quote, backslash, slash, \b, \f, \n, \r
     * and \t; other characters, including other control characters, pass through. Null and empty
     * both give two quote characters, and a"b becomes "a\"b".
     */
    public static String quoteJsonString(String value) {
        if (value == null || value.length() == 0) {
            return "\"\"";
        }
        int length = value.length() + 2;
        // The capacity is sixteen times the quoted length; this only pre-sizes the builder, which
        // still grows as needed.
        StringBuilder stringBuilder = new StringBuilder(length << 4);
        stringBuilder.append('\"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            stringBuilder.append(c == '\"' ? "\\\"" : c == '\\' ? "\\\\" : c == '/' ? "\\/" : c == '\b' ? "\\b" : c == '\f' ? "\\f" : c == '\n' ? "\\n" : c == '\r' ? "\\r" : c == '\t' ? "\\t" : Character.valueOf(c));
        }
        stringBuilder.append('\"');
        return stringBuilder.toString();
    }

    /**
     * Multiplies a numeric string and truncates to an int: "1.5" with 3 gives 4.5, returned as
     * "4". A multiplier of 1 or less, or an unparsable amount, returns amount unchanged, decimals
     * included.
     */
    public static String scalePrice(String amount, int multiplier) {
        if (multiplier > 1) {
            try {
                int multiplied = (int) (Double.parseDouble(amount) * multiplier);
                amount = String.valueOf(multiplied);
            } catch (Exception e) {
            }
        }
        return amount;
    }

    /**
     * Fills the feedback URL template. An empty adUnitId or deviceId leaves its placeholder in the
     * result, while the SDK-version placeholder is always replaced with a fixed string.
     */
    public static String buildFeedbackUrl(String adUnitId, String deviceId) {

        // Template holding the slot, version and device placeholders.
        String url = "https://www.sdk-feedback.example/sdkFeedback.html?slotId=${SLOT_ID}&sdkVersion=${SDK_VERSION}&deviceId=${DEVICE_ID}";
        if (TextUtils.isEmpty("https://www.sdk-feedback.example/sdkFeedback.html?slotId=${SLOT_ID}&sdkVersion=${SDK_VERSION}&deviceId=${DEVICE_ID}")) {
            return "https://www.sdk-feedback.example/sdkFeedback.html?slotId=${SLOT_ID}&sdkVersion=${SDK_VERSION}&deviceId=${DEVICE_ID}";
        }
        if (!TextUtils.isEmpty(adUnitId)) {
            url = "https://www.sdk-feedback.example/sdkFeedback.html?slotId=${SLOT_ID}&sdkVersion=${SDK_VERSION}&deviceId=${DEVICE_ID}".replace("${SLOT_ID}", adUnitId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            url = url.replace("${DEVICE_ID}", deviceId);
        }

        url = url.replace("${SDK_VERSION}", "2.6.4.28");

        return url;
    }


    /**
     * Joins key=value pairs with "&" and no URL-encoding, dropping any pair whose key or value is
     * null or empty, so {a=1, b=""} gives "a=1". Pairs follow the HashMap's iteration order, not
     * insertion order.
     */
    public static String buildQueryString(HashMap<String, String> queryParams) {
        StringBuilder queryBuilder = new StringBuilder();
        for (String key : queryParams.keySet()) {
            String value = queryParams.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (queryBuilder.length() != 0) {
                    queryBuilder.append("&");
                }
                queryBuilder.append(key);
                queryBuilder.append("=");
                queryBuilder.append(value);
            }
        }
        return queryBuilder.toString();
    }


    /**
     * Abstract hook that each concrete subclass supplies; none of the static helpers call it.
     */
    public abstract X509Certificate checkCertificate(X509Certificate certificate);


    /**
     * Produces an array body with a comma after every element and no brackets: ["a", 2] gives
     * "\"a\",2,", and an empty list gives "". The caller must wrap the text and replace the last
     * comma, as objectToJson does. Strings are quoted, boxed numbers and booleans are appended as
     * they are, and anything else goes through objectToJson.
     */
    public static String listToJsonArrayString(List list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof String) {
                sb.append(quoteJsonString((String) item));
                sb.append(",");
            } else if (item instanceof Boolean || item instanceof Integer || item instanceof Long || item instanceof Float || item instanceof Double) {
                sb.append(item);
                sb.append(",");
            } else {
                sb.append(objectToJson(item));
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Second abstract hook for subclasses, taking an int type code together with the intent.
     */
    public abstract void dispatchIntent(int intentType, Intent intent);


    /**
     * Gives SHA-1 as 40 uppercase hex characters. %02x on a Byte prints negative values in
     * unsigned two-digit form, so every byte yields exactly two characters. Returns "" only if the
     * algorithm is unavailable.
     */
    public static String sha1Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] result = digest.digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            AdTraceUtil.logError(e);
        }

        return "";
    }


    /**
     * Returns null rather than an empty list for a null or empty array, and also when any element
     * is not a String, because the cast failure is caught.
     */
    public static ArrayList toStringList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        try {
            if (jsonArray.length() <= 0) {
                return null;
            }
            ArrayList list = new ArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add((String) jsonArray.get(i));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns null for a missing key, a non-array value or an empty array, so callers need to test
     * only one condition. jsonObject itself must not be null.
     */
    public static JSONArray optJsonArray(JSONObject jsonObject, String key) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (jsonArray.length() > 0) {
                return jsonArray;
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * Acts only when the input method is active and a focused view with a window token exists;
     * otherwise it does nothing. HIDE_NOT_ALWAYS leaves a keyboard that was shown with
     * SHOW_FORCED.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    // 由旋转向量计算旋转矩阵（罗德里格斯公式），小角度时使用泰勒展开近似
    public static void fillRotationMatrix(Vector3 vector3, RotationMatrix matrix) {
        // θ² is the squared length. b stands for (1 − cos θ)/θ² and c for sin θ/θ, and the matrix
        // is assembled as R = I + c·K + b·K², where K is the cross-product matrix of the vector.
        double vector3Square = Vector3.dot(vector3, vector3);
        double vector3Length = Math.sqrt(vector3Square);
        double a, b, c;
        // Below 1e-8 the direct formula would divide by a near-zero length, so b takes its limit
        // 1/2 and c the first Taylor terms 1 − θ²/6.
        if (vector3Square < 1.0E-8D) {
            b = 0.5D;
            c = 1.0D - 0.1666666716337204D * vector3Square;
        } else if (vector3Square < 1.0E-6D) {
            b = 0.5D - 0.0416666679084301D * vector3Square;
            c = vector3Square * 0.1666666716337204D;
            c = 1.0D - (1.0D - c) * c;
        } else {
            a = 1.0D / vector3Length;
            b = a * a * (1.0D - Math.cos(vector3Length));
            c = Math.sin(vector3Length) * a;
        }

        // Each product is formed once and shared by the paired off-diagonal entries below.
        double xSquare = vector3.x * vector3.x;
        double xyTerm = vector3.x * vector3.y * b;
        double zTerm = vector3.z * c;
        double ySquare = vector3.y * vector3.y;
        double xzTerm = vector3.x * vector3.z * b;
        double yTerm = vector3.y * c;
        double xTerm = vector3.x * c;
        double zSquare = vector3.z * vector3.z;
        double yzTerm = vector3.y * vector3.z * b;

        // Diagonal entries are 1 − b times the sum of the other two squared components. A zero
        // vector gives the identity, because every squared and cross term is then 0.
        matrix.set(0, 1.0D - b * (ySquare + zSquare), 0);
        matrix.set(1, 1.0D - b * (zSquare + xSquare), 1);
        matrix.set(2, 1.0D - b * (xSquare + ySquare), 2);

        // Each mirrored pair, such as entries 0,1 and 1,0, shares the b term and flips the sign of
        // the c term, which forms the skew part.
        matrix.set(0, xyTerm - zTerm, 1);
        matrix.set(1, xyTerm + zTerm, 0);

        matrix.set(0, xzTerm + yTerm, 2);
        matrix.set(2, xzTerm - yTerm, 0);

        matrix.set(1, yzTerm - xTerm, 2);
        matrix.set(2, yzTerm + xTerm, 1);
    }


    /**
     * Runs the event report on the shared thread pool. If the pool is shut down the task is
     * dropped without notice, and a rejected submission is also swallowed.
     */
    public static void executeAsync(EventReport event) {
        TaskRunnable task = new TaskRunnable(9, event);
        try {
            ThreadPoolExecutor executor = TaskExecutor.threadPool;
            if (!executor.isShutdown()) {
                executor.execute(task);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns normally when the directory already exists or mkdirs creates it, parents included.
     * Throws IOException when the path is an existing file or creation fails.
     */
    public static void ensureDirectory(File file) throws IOException {
        if (file.exists()) {
            if (!file.isDirectory()) {

                throw new IOException(MessageBuilder.build("File ", file, " is not directory!"));
            }
        } else if (!file.mkdirs()) {
            throw new IOException(DebugLogger.format("Directory ", file.getAbsolutePath(), " can't be created"));
        }
    }


    /**
     * Fire-and-forget JSON POST with 5-second connect and read timeouts. The body is written only
     * if non-empty, and a 200 response is read to the end and discarded. Every failure is
     * swallowed, including a null data array or Android refusing network I/O on the main thread,
     * so callers run it in the background and get no result.
     */
    public static void postJson(String url, byte[] data) {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(5 * 1000); //连接超时：5000毫秒
            connection.setReadTimeout(5 * 1000);  //读取超时：5000毫秒
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.connect();

            if (data.length > 0) {
                outputStream = connection.getOutputStream();
                outputStream.write(data);
            }

            // Only a 200 response has its body drained; other status codes skip reading.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 得到响应流
                inputStream = connection.getInputStream();
                // 读完响应内容
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);
                while (reader.readLine() != null) {
                }
            }


        } catch (Throwable ignored) {
        } finally {
            // The readers are closed only when the input stream was opened, close errors are
            // ignored, and a connection that was opened is always disconnected.
            if (inputStream != null) {
                try {
                    inputStream.close();
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * True whenever an active NetworkInfo exists, without checking its connected state. A null
     * context or any error gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                return info != null;
            } catch (Throwable t) {
                AdTraceUtil.logError(t);
                return false;
            }
        }
    }


    /**
     * Returns "" for a null object or a missing key; getString turns numbers and booleans into
     * text.
     */
    public static String optString(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return "";
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }


    /**
     * Defaults to true when the key is missing or not a boolean, the opposite of optBooleanValue's
     * default.
     */
    public static boolean isDpCancelOpenUrl(JSONObject jsonObject) {
        try {
            return jsonObject.getBoolean("dpCancelOpenUrl");
        } catch (JSONException e) {
            return true;
        }
    }


    /**
     * Fills the price, loss-reason and winner macros in a notice URL; the last two are fixed
     * literals. With winPrice 150, "p=${WIN_PRICE}&r=${LOSS_REASON}" becomes "p=150&r=1002". A
     * null or empty url comes back as is.
     */
    public static String replaceWinPrice(int winPrice, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String winBidder = "OTHER";
        String lossReason = "1002";
        url = url.replace("${WIN_PRICE}", String.valueOf(winPrice));

        if (!TextUtils.isEmpty(lossReason)) {
            url = url.replace("${LOSS_REASON}", lossReason);
        }
        if (!TextUtils.isEmpty(winBidder)) {
            url = url.replace("${WIN_BIDDER}", winBidder);
        }
        return url;
    }

    /**
     * Standard-alphabet Base64 built bit by bit: each pass emits one 6-bit index, and bitsLeft and
     * bitsRemaining track how the current group straddles byte boundaries. "Man" gives "TWFu",
     * "Ma" gives "TWE=" and "M" gives "TQ==". The do-loop reads bytes[0] before testing the
     * length, so the array must hold at least one byte.
     */
    public static String base64Encode(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        int bitLength = bytes.length * 8;
        int padIndex = 0;
        int bitsLeft = 0;
        int bytePosition = 0;
        int bitOffset = 0;
        byte index = 0;
        int bitsRemaining = 6;
        int remaining;
        do {
            // The group straddles two bytes: the low bits of this byte are shifted up and joined
            // with the top bits of the next. For "Ma", 0x4D shifted left 4, ORed with 0x61 shifted
            // right 4 and masked, gives 22, which is "W".
            if (bitsLeft > 0 && bitsRemaining > 0) {
                int high = (bytes[bytePosition] & 255) << bitsRemaining;
                bytePosition++;
                int low = bytes[bytePosition] & 255;
                bitsLeft = 8 - bitsRemaining;
                index = (byte) ((byte) (high | low >> bitsLeft) & 63);
                bitsRemaining = 6 - bitsLeft;
            } else if (bitsLeft == 0) {
                index = (byte) ((bytes[bytePosition] & 255) >> 8 - bitsRemaining);
                bitsLeft = 2;
                bitsRemaining = 4;
            } else if (bitsRemaining == 0) {
                index = (byte) (bytes[bytePosition] & 63);
                bitsLeft = 0;
                bitsRemaining = 6;
            }

            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(index));
            bitOffset += 6;
            // After each group, the byte position is recomputed from the absolute bit offset.
            bytePosition = bitOffset / 8;
            remaining = bitLength - bitOffset;
        } while (remaining >= 6);

        // Leftover bits (2 or 4) are filled with zeros: for "M", 0x4D shifted left 4 and masked
        // gives 16, which is "Q".
        if (remaining > 0) {
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt((byte) (bytes[bytes.length - 1] << 6 - remaining & 63)));
        }

        // 8·n mod 3 is 2 when n mod 3 is 1, 1 when it is 2, and 0 when it is 0, which is the
        // standard pad count.
        int padCount = bitLength % 3;
        while (padIndex < padCount) {
            stringBuilder.append("=");
            padIndex++;
        }

        return stringBuilder.toString();
    }


    /**
     * Writes obj's own declared fields as a JSON object by reflection. Numbers and booleans are
     * written bare, so a null boxed value prints null; Strings go through quoteJsonString, so null
     * becomes "". Non-empty lists go through listToJsonArrayString, and every other type, nested
     * objects included, is left out. Each pair ends with a comma that the final setCharAt turns
     * into the closing brace.
     */
    public static String objectToJson(Object obj) {
        Class clazz = obj.getClass();
        Field[] fieldList = clazz.getDeclaredFields();

        // 构造响应json字符串
        StringBuilder stringBuilder = new StringBuilder(fieldList.length << 4);
        stringBuilder.append("{");
        for (Field f : fieldList) {
            f.setAccessible(true);                      // 读取private 必须这样设置
            Class<?> type = f.getType();
            String fieldName = f.getName();
            if (fieldName.contains("this$")) continue;      // 跳过 this$0 非静态内部类
            String typeName = type.getName();

            switch (typeName) {
                case "java.lang.Integer":
                case "double":
                case "java.lang.Float":
                case "int":
                case "long":
                case "boolean":
                    try {
                        stringBuilder.append("\"");
                        stringBuilder.append(fieldName);
                        stringBuilder.append("\":");
                        stringBuilder.append(f.get(obj));
                        stringBuilder.append(",");
                    } catch (Exception e) {
                    }
                    break;
                case "java.util.List":
                case "java.util.ArrayList":
                    try {
                        List list = (List) f.get(obj);
                        if (list != null && !list.isEmpty()) {
                            String items = AppUtils.listToJsonArrayString(list);
                            stringBuilder.append("\"");
                            stringBuilder.append(fieldName);
                            stringBuilder.append("\":");
                            stringBuilder.append("[");
                            stringBuilder.append(items);
                            // The list body ends with a comma, which is overwritten with the
                            // closing bracket.
                            stringBuilder.setCharAt(stringBuilder.length() - 1, ']');
                            stringBuilder.append(",");
                        }
                    } catch (Exception e) {
                    }
                    break;
                case "float":
                case "java.lang.Boolean":
                case "java.lang.Long":
                case "java.lang.Double":
                    try {
                        stringBuilder.append("\"");
                        stringBuilder.append(fieldName);
                        stringBuilder.append("\":");
                        stringBuilder.append(f.get(obj));
                        stringBuilder.append(",");
                    } catch (Exception e) {
                    }
                    break;
                case "java.lang.String":
                    try {
                        stringBuilder.append("\"");
                        stringBuilder.append(fieldName);
                        stringBuilder.append("\":");
                        stringBuilder.append(quoteJsonString((String) f.get(obj)));
                        stringBuilder.append(",");
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
        // With no fields written the builder holds only "{"; appending a brace first makes the
        // overwrite below yield "{}" instead of replacing the opening brace.
        if (stringBuilder.length() == 1) {
            stringBuilder.append("}");
        }
        stringBuilder.setCharAt(stringBuilder.length() - 1, '}');
        return stringBuilder.toString();
    }


    /**
     * base 64 解码
     */
    public static String base64Decode(String str) {

        // Decodes with Base64.DEFAULT and builds the String in the platform default charset;
        // malformed input makes the decoder throw IllegalArgumentException.
        return new String(Base64.decode(str, Base64.DEFAULT));
    }


    /**
     * Returns null for a missing key or a value that is not an object; jsonObject must not be
     * null.
     */
    public static JSONObject optJsonObject(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * Variant of createLogoLayout: the image is twice as wide as it is tall, has no margins,
     * checks a different bundled file name, and uses BOTTOM combined with the verticalGravity
     * argument. horizontalOffset sets only the text logo's right margin, in raw pixels: offset 2
     * at scale 1 gives 20 px. The container also starts INVISIBLE.
     */
    public static FrameLayout createLogoLayoutWithOffset(MutableContextWrapper contextWrapper, AdMaterial logoMaterial, int horizontalOffset, int verticalGravity, float scale) {
        FrameLayout logoLayout = new FrameLayout(contextWrapper);
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        logoLayout.setVisibility(View.INVISIBLE);
        logoLayout.setLayoutParams(logoLayoutParams);

        float textSize = 10.0f * scale;
        int mX = (int) textSize;                  // 10 * scale
        if (logoMaterial != null) {
            AdConfig config = AdConfig.getInstance();
            if (logoMaterial.type == 0) {                          // 图片
                ImageView logoImageView = new ImageView(contextWrapper);
                logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f * scale, config.metrics);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size * 2, size, Gravity.BOTTOM | verticalGravity);
                layoutParams.setMargins(0, 0, 0, 0);
                logoImageView.setLayoutParams(layoutParams);
                logoImageView.setVisibility(View.VISIBLE);
                // Content ending in this file name shows the bundled text logo; anything else is
                // loaded through ImageCache.
                if (!TextUtils.isEmpty((String) logoMaterial.content) && ((String) logoMaterial.content).endsWith("remdad.png")) {
                    logoImageView.setImageResource(R.drawable.oct_logo_text);
                } else {
                    ImageCache imgCache = ImageCache.getInstance(contextWrapper);
                    (new LoadTask(imgCache, (String) logoMaterial.content)).loadInto(logoImageView);
                }
                logoLayout.addView(logoImageView);
            } else if (logoMaterial.type == 1) {
                AppCompatTextView logoTextView = new AppCompatTextView(contextWrapper);
                logoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                logoTextView.setTextColor(0xFFFFFFFF);
                logoTextView.setShadowLayer(5f, 1f, 1f, Color.parseColor("#80000000"));
                logoTextView.setText((String) logoMaterial.content);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | verticalGravity);
                layoutParams.setMargins(0, 0, horizontalOffset * mX, 0);
                logoLayout.addView(logoTextView, layoutParams);
            }
        }
        return logoLayout;
    }
}
