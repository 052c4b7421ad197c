/*
 * Mutable session record shared with ActivityTracker's kind-0 callbacks: it holds live activity
 * names, the last resumed activity's name, foreground and stopped flags, and a session start time
 * in seconds.
 */
package com.velmetra.libs.appstate;

import com.velmetra.libs.ad2.RewardDialogHandler;

import java.util.HashMap;

public final class ActivityState {
    public String lastActivityName;
    public RewardDialogHandler reporter;
    public boolean foreground = true;
    public boolean changedActivity = false;
    public boolean stopped = false;
    public final HashMap activeActivities = new HashMap();
    public long lastTimestamp = 0;
}
