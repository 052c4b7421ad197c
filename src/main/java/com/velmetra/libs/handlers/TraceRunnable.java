/*
 * Packs three objects and an int selector so that a trace report or a text update can be posted as
 * a Runnable. Kind 0 sends a u7 and an AdTraceModel to q.c, kind 1 sends a u7 and an
 * InitTraceModel to q.b, and any other kind passes two strings to ScopeTextView.a.
 */
package com.velmetra.libs.handlers;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.ScopeTextView;
import com.beizi.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;
import com.beizi.fusion.asnp.adn.ad.model.impl.trace.InitTraceModel;
import com.beizi.fusion.q;
import com.beizi.fusion.u7;

/**
 * Runs one of several deferred three-argument callbacks, selected by {@code kind}.
 */
public final class TraceRunnable
implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TraceRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ScopeTextView.a((ScopeTextView)this.first, (String)this.second, (String)this.third);
                return;
            }
            case 1: {
                q.b((q)this.first, (u7)this.second, (InitTraceModel)this.third);
                return;
            }
            // Case 0 falls out of the switch to the AdTraceModel call after it.
            case 0: 
        }
        q.c((q)this.first, (u7)this.second, (AdTraceModel)this.third);
    }
}
