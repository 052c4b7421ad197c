/*
 * Base for mediation flows. Subclasses implement the start, failure, finish, tracker and params
 * hooks. The items list collects mediation class entries, which logMediationClasses prints and
 * then empties.
 */
package com.velmetra.libs.ad3;

import com.velmetra.libs.adview.AdEventTracker;
import com.velmetra.libs.core.SdkLog;

import java.util.ArrayList;

public abstract class MediationBase {
    public final ArrayList items = new ArrayList();

    public abstract void onStart();

    public abstract void onFailed(int code);

    public abstract void setTracker(AdEventTracker tracker);

    public abstract AdParams getParams();

    public abstract void onFinish();

    public final void logMediationClasses() {
        if (items.isEmpty()) {
            return;
        }
        StringBuilder builder = (new StringBuilder("Mediation Classes: \n"));

        // Walks the list backwards with 1-based labels, so items [A, B] print as "2: B" then "1:
        // A".
        for (int i = items.size(); i > 0; --i) {
            builder.append(String.format("%d: %s\n", i, items.get(i - 1)));
        }

        if (builder.toString() != null) {
            SdkLog.debug(builder.toString());
        }
        items.clear();
    }
}
