/*
 * Adapts one untyped delegate to several callback roles: an identifier read over a binder,
 * location as JSON, a countdown tick and finish for a reward dialog, and URL routing for a bottom
 * sheet task. Each method casts the delegate to the type it needs only when it is called, so which
 * methods work depends on what was stored. The int constructor builds its own delegate, while the
 * others take one from the caller or leave it null.
 */
package com.velmetra.libs.ad2;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.TextView;

import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.PendingSet;
import com.velmetra.libs.async.ValueListener;
import com.velmetra.libs.banner.AdConfigHolder;
import com.velmetra.libs.bottomsheet.BottomSheetTask;
import com.velmetra.libs.oaid2.OaidException;
import com.velmetra.libs.identity.BinderHelper;
import com.velmetra.libs.identity.IdentifierSource;
import com.velmetra.libs.location.LocationInfo;
import com.velmetra.libs.report.ReportListener;
import com.octopus.ad.internal.activity.StopoverDialogActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The type of delegate depends on which method is used: BinderHelper, LocationInfo, HashMap or
 * PendingSet, StopoverDialogActivity, or BottomSheetTask. Any other type throws
 * ClassCastException.
 */
public class RewardDialogHandler implements ReportListener, IdentifierSource, ValueListener {

    public Object delegate;

    public static volatile Object lock;
    public static volatile RewardDialogHandler instance = null;
    public RewardDialogHandler(Object delegate) {
        this.delegate = delegate;
    }
    public RewardDialogHandler() {
    }

    /**
     * Rethrows OaidException and RemoteException unchanged and wraps any other failure in
     * OaidException, including a ClassCastException from a delegate that is not a BinderHelper.
     */
    @Override
    public String getIdentifier(IBinder binder) throws RemoteException {
        try {
            return BinderHelper.readIdentifier((BinderHelper) this.delegate, binder);
        } catch (OaidException | RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new OaidException(e);
        }
    }

    // Location of the wrapped LocationInfo as JSON, or null when it is missing or fails.
    public JSONObject toJson() {
        // The casts are inside the try, so a delegate that is not a LocationInfo also gives null.
        try {
            if (this.delegate != null) {
                JSONObject json = new JSONObject();
                json.put("longitude", ((LocationInfo) this.delegate).longitude);
                json.put("latitude", ((LocationInfo) this.delegate).latitude);
                json.put("type", ((LocationInfo) this.delegate).type);
                json.put("time", ((LocationInfo) this.delegate).time);
                return json;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Type 10 gives an empty HashMap; every other value, including 0 and negatives, gives a
     * PendingSet already holding AdConfigHolder.TAG.
     */
    public RewardDialogHandler(int type) {
        switch (type) {
            case 10:
                this.delegate = new HashMap();
                break;
            default:
                PendingSet pendingSet = new PendingSet();
                this.delegate = pendingSet;
                pendingSet.items.add(AdConfigHolder.TAG);
                break;
        }
    }

    /**
     * Integer division drops the remainder, so 4999 ms shows 4 and anything under 1000 ms shows 0;
     * a null text view skips the update.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000);
        TextView textView = ((StopoverDialogActivity) this.delegate).j;
        if (textView != null) {
            textView.setText(seconds + "秒");
        }
    }

    /**
     * The reward event is posted before the dialog activity is updated.
     */
    @Override
    public void onFinish() {
        CallbackHub.getInstance().post("getReward");
        ((StopoverDialogActivity) this.delegate).e = true;
        ((StopoverDialogActivity) this.delegate).b(2);
    }

    /**
     * Always returns null after routing, so callers get no replacement value.
     */
    @Override
    public String transform(String url) {
        ActionRouter.route((ActionRouter) ((BottomSheetTask) delegate).owner, (Context) ((BottomSheetTask) delegate).argument, url, ((BottomSheetTask) delegate).state);
        return null;
    }
}
