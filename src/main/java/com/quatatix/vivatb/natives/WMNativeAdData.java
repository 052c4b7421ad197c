/*
 * Abstract base for one loaded native ad as the app sees it. Subclasses supply the content (title,
 * description, images, icon, logo), express views and binding to the app's views. Video control,
 * interaction widgets, app info and custom video hooks default to doing nothing or returning 0, -1
 * or null. The class itself tracks freshness: setReadyTime records a start time, setExpired_time a
 * lifetime, and isReady compares elapsed wall-clock time against them. Nested interfaces are
 * callbacks the app implements for dislike, interaction, media and download events, plus data
 * contracts for app info and custom video reporting.
 */
package com.quatatix.vivatb.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

import java.util.List;
import java.util.Map;

public abstract class WMNativeAdData implements com.velmetra.openads.domain.HJNativeAdData {

    /**
     * Start of the validity window; isReady subtracts it from System.currentTimeMillis, so it must
     * be in epoch milliseconds. It stays 0 until setReadyTime is called.
     */
    private long time;
    /**
     * Lifetime in milliseconds; 0 means the data never expires.
     */
    private long expiredTime = 0;


    /**
     * Takes the same millisecond unit as isReady uses; pass 0 to disable expiry.
     */
    public void setExpired_time(long time) {
        this.expiredTime = time;
    }

    public abstract boolean isNativeDrawAd();

    public abstract boolean isExpressAd();

    public abstract int getAdPatternType();

    public abstract int getInteractionType();

    public abstract int getNetworkId();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getCTAText();

    public abstract String getIconUrl();

    public abstract Bitmap getAdLogo();

    public abstract View getExpressAdView();

    /**
     * Express ads draw their view here and report onADRenderSuccess; the default does nothing.
     */
    public void render() {
    }

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer mContainer, WMNativeAdRender mRender);

    public abstract void bindViewForInteraction(
            Context context,
            View clickView,
            List<View> url_views,
            List<View> offerViews,
            View closeView
    );

    public abstract void bindMediaView(Context context, ViewGroup mediaView);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int displayType);

    @Deprecated
    public abstract List<String> getImageUrlList();

    public abstract List<WMImage> getImageList();

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract void destroy();

    /**
     * Returns 0 unless a subclass reports video size.
     */
    public int getVideoHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    /**
     * The video controls are no-ops here, so calling them on ad types that do not override them is
     * harmless.
     */
    public void pauseVideo() {

    }

    public void resumeVideo() {

    }

    public void startVideo() {

    }

    public void stopVideo() {

    }

    public void setVideoMute(boolean isMute) {

    }

    public void setVideoProgressUpdateInterval(int millisecond) {

    }

    /**
     * Null means the ad type has no such widget, so callers must check the result before adding it
     * to a layout.
     */
    public View renderShakeView(int width, int height, AdShakeViewListener listener) {

        return null;
    }

    public View getInteractionWidgetView(int width, int height, int twistRatio, AdShakeViewListener adShakeViewListener) {

        return null;
    }

    public View getInteractionWidgetView(ViewGroup container, int width, int height, int twistRatio,
                                         AdShakeViewListener adShakeViewListener) {

        return null;
    }

    public WMImage getVideoCoverImage() {
        return null;
    }

    public void setCloseViewPosition(int position) {

    }

    public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

    }

    public View getAdChoice() {
        return null;
    }

    /**
     * Example: ready time 1000 and lifetime 30000 give true at 20000 (elapsed 19000) and false at
     * 31000 (elapsed 30000 is not below 30000). If setReadyTime was never called, the elapsed time
     * equals the whole current epoch time, so any nonzero lifetime yields false.
     */
    public boolean isReady() {

        if (0 == expiredTime) {
            return true;
        } else {
            return System.currentTimeMillis() - this.time < expiredTime;
        }
    }

    public void setReadyTime(long time) {
        this.time = time;
    }

    /**
     * Returns exactly what setReadyTime stored, or 0 if it was never set.
     */
    public long getReadTime() {
        return time;
    }

    public View getAppDownloadButton(Context context) {
        return null;
    }

    public void setMediaViewOption(WMVideoOption option) {

    }

    /**
     * -1 is the default when the duration is not reported.
     */
    public long getVideoDuration() {
        return -1;
    }

    public Map<String, String> getMediaExtraOption() {
        return null;
    }

    /**
     * Null by default; subclasses may expose the underlying network object.
     */
    public Object getOriginNativeAdData() {
        return null;
    }

    public ViewGroup getNativeAdContainer(Context context) {
        return null;
    }

    public void registerViewBidder(WMViewBinder binder) {

    }

    //监听广告消失
    public interface AdShakeViewListener {
        void onDismiss();
    }

    /**
     * 广告dislike弹窗回调
     */
    public interface DislikeInteractionCallback {

        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();

    }

    public interface NativeAdInteractionListener {

        void onADRenderSuccess(AdInfo info, View view, float width, float height);

        void onADExposed(AdInfo info);

        void onADClicked(AdInfo info);

        void onADError(AdInfo info, WindMillError error);
    }

    //媒体播放相关监听
    public interface NativeADMediaListener {

        void onVideoCompleted();

        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    //媒体播放相关监听
    public interface NativeADMediaListenerExt extends NativeADMediaListener {

        /**
         * Receives the current position and duration; the update interval is set through
         * setVideoProgressUpdateInterval in milliseconds, which does nothing unless overridden.
         */
        void onVideoProgressUpdate(long current, long duration);

    }

    public interface AppDownloadListener {

        /**
         * The download callbacks carry the total and current byte counts plus the file and app
         * names.
         */
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onIdle();

        void onInstalled(String fileName, String appName);
    }

    //app info
    public interface AppInfo {
        String getDeveloperName();

        String getPrivacyUrl();

        String getAppName();

        String getAppPackageName();

        long getAppPackageSize();

        String getAppVersion();

        String getPermissionInfoUrl();

        String getPermissionInfo();

        String getFunctionDescUrl();

    }

    /**
     * Null unless the ad type provides app details.
     */
    public AppInfo getAppInfo() {
        return null;
    }

    public CustomizeVideo getCustomizeVideo() {
        return null;
    }

    //media statistics
    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoResume(long playPosition);

        void reportVideoPause(long playPosition);

        void reportVideoCompleted();

        void reportVideoPreload();

        /**
         * Reports the play position together with both error codes.
         */
        void reportVideoError(long playPosition, int errorCode, int internalErrorCode);

    }

}
