/*
 * Receives Android activity lifecycle callbacks and updates one of two targets, depending on kind.
 * With kind 0 the target is an ActivityState: create and destroy maintain the set of live activity
 * names, and resume and stop track which activity is on top. When the app leaves the foreground,
 * the session's start and end seconds are written to preferences through the state's reporter. Any
 * other kind treats the target as an AdConfig: it counts started activities to post
 * AppSelfForeground and AppBackground events and, on start, acts on a pending deep link stored
 * under the octdpopen key.
 */
package com.velmetra.libs.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.adrequest.DeepLinkRecord;
import com.velmetra.libs.prefs.PrefsStore;
import com.velmetra.libs.ad2.RewardDialogHandler;
import com.octopus.ad.TransparentActivity;
import com.octopus.ad.internal.activity.BrowserAdActivity;
import com.octopus.ad.utils.OctUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Selects the branch each switch below takes: 0 for ActivityState bookkeeping, any other value
     * for AdConfig counting.
     */
    public final int kind;
    /**
     * Cast to ActivityState or AdConfig according to kind with no type check, so a mismatched pair
     * throws ClassCastException in the first callback that casts.
     */
    public final Object target;

    public ActivityTracker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onCreateCallback(Activity activity, Bundle bundle) {
    }
    private final void onStartCallback(Activity activity) {
    }
    private final void onResumeCallback(Activity activity) {
    }
    private final void onPauseCallback(Activity activity) {
    }
    private final void onStopCallback(Activity activity) {
    }
    private final void onSaveStateCallback(Activity activity, Bundle bundle) {
    }
    private final void onRestoreStateCallback(Activity activity, Bundle bundle) {
    }
    private final void onDestroyCallback(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.kind) {
            case 0:
                ActivityState activityState = (ActivityState) this.target;
                // The simple class name is the key, so two activity classes with the same simple
                // name in different packages share one entry.
                String simpleName = activity.getClass().getSimpleName();
                activityState.lastActivityName = simpleName;
                activityState.activeActivities.put(simpleName, simpleName);
                // The resume that follows compares against lastActivityName, which was just set to
                // this activity's name, so it recomputes this flag as false.
                activityState.changedActivity = false;
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        switch (this.kind) {
            case 0:
                ActivityState state = (ActivityState) this.target;
                HashMap<String, String> hashMap = state.activeActivities;
                hashMap.remove(activity.getClass().getSimpleName());
                // The last live activity going away while still marked foreground ends the session
                // here, covering cases where onActivityStopped did not clear foreground.
                if (hashMap.isEmpty() && state.foreground) {
                    // Whole seconds since the epoch, truncated: 5,999 ms gives 5.
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    RewardDialogHandler rewardDialogHandler = state.reporter;
                    if (rewardDialogHandler != null) {
                        long lastTimestamp = state.lastTimestamp;
                        AdConfig adConfig = (AdConfig) rewardDialogHandler.delegate;
                        // The stored pair spans from the last session start (tracker setup or a
                        // resume from background) to now.
                        PrefsStore.putLong(adConfig.context, "startTime", lastTimestamp);
                        PrefsStore.putLong(adConfig.context, "endTime", nowSeconds);
                        // onActivityResumed overwrites this again when the app comes back, because
                        // foreground is cleared right after.
                        state.lastTimestamp = System.currentTimeMillis() / 1000;
                    }
                    state.foreground = false;
                }
                if (hashMap.isEmpty()) {
                    // With no live activity left, the next onActivityResumed restarts the session
                    // timer even if foreground were still true.
                    state.stopped = true;
                }
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        switch (this.kind) {
            case 0:
                ActivityState state = (ActivityState) this.target;
                // True only when the resumed class differs from the previous top one: going from
                // MainActivity to DetailActivity sets it, while resuming MainActivity again clears
                // it.
                state.changedActivity = !activity.getClass().getSimpleName().equals(state.lastActivityName);
                state.lastActivityName = activity.getClass().getSimpleName();
                // Only a return from background or from an empty activity set restarts the session
                // timestamp; switches between activities keep the running start time.
                if (!state.foreground || state.stopped) {
                    state.stopped = false;
                    state.lastTimestamp = System.currentTimeMillis() / 1000;
                    state.foreground = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Non-zero kind: startedActivities counts activities between onStart and onStop,
                // and onActivityStopped decrements it.
                AdConfig adConfig = (AdConfig) this.target;
                adConfig.startedActivities++;
                // The ad SDK's own browser and transparent activities are counted but neither post
                // the foreground event nor consume pending deep links.
                if ((activity instanceof BrowserAdActivity) || (activity instanceof TransparentActivity)) {
                    return;
                }
                CallbackHub.getInstance().post("AppSelfForeground");
                try {
                    ConcurrentHashMap concurrentHashMap = AdConfig.getInstance().pendingDeepLinks;
                    if (!concurrentHashMap.isEmpty()) {
                        // Only the entry keyed octdpopen with a non-empty deepLink is acted on: it
                        // is removed, reported through onDeepLinkHandled, then passed with its
                        // landing URL to OctUtil.a().c.
                        Iterator<Map.Entry> it = ((Set<Map.Entry>) concurrentHashMap.entrySet()).iterator();
                        while (it.hasNext()) {
                            Map.Entry next = it.next();
                            DeepLinkRecord value = (DeepLinkRecord) next.getValue();
                            if (value == null) {
                                return;
                            }
                            if ("octdpopen".equals(next.getKey())) {
                                String deepLink = value.deepLink;
                                if (!TextUtils.isEmpty(deepLink)) {
                                    // Removing while iterating is allowed because
                                    // ConcurrentHashMap iterators are weakly consistent and never
                                    // throw ConcurrentModificationException.
                                    concurrentHashMap.remove(next.getKey());
                                    adConfig.onDeepLinkHandled(value);
                                    OctUtil.a().c(adConfig.context, deepLink, value.landingUrl, false, null);
                                }
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        switch (this.kind) {
            case 0:
                ActivityState state = (ActivityState) this.target;
                // Ends the session only for the last resumed activity, and only when no switch
                // between classes occurred or it is the sole live one. For example, stopping A
                // after B resumed does nothing, because lastActivityName is B.
                if (activity.getClass().getSimpleName().equals(state.lastActivityName) && (!state.changedActivity || state.activeActivities.size() == 1)) {
                    long nowSeconds = System.currentTimeMillis() / 1000;
                    RewardDialogHandler rewardDialogHandler = state.reporter;
                    if (rewardDialogHandler != null) {
                        long lastTimestamp = state.lastTimestamp;
                        AdConfig adConfig = (AdConfig) rewardDialogHandler.delegate;
                        PrefsStore.putLong(adConfig.context, "startTime", lastTimestamp);
                        PrefsStore.putLong(adConfig.context, "endTime", nowSeconds);
                        state.lastTimestamp = System.currentTimeMillis() / 1000;
                    }
                    state.foreground = false;
                    return;
                }
                return;
            default:
                AdConfig adConfig = (AdConfig) this.target;
                // Decrement and clamp at zero, so an extra stop without a counted start leaves 0
                // rather than -1.
                int remaining = adConfig.startedActivities - 1;
                adConfig.startedActivities = remaining;
                if (remaining < 0) {
                    adConfig.startedActivities = 0;
                }
                // Zero started activities is reported as AppBackground; any higher count posts
                // nothing.
                if (adConfig.startedActivities == 0) {
                    CallbackHub.getInstance().post("AppBackground");
                    return;
                }
                return;
        }
    }
}
