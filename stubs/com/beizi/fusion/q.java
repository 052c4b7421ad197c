// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the trace reporter lambdas this
// project calls; traces go to the SDK's own server, which this stand-in has not, so they do nothing here.
package com.beizi.fusion;

import com.beizi.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;
import com.beizi.fusion.asnp.adn.ad.model.impl.trace.InitTraceModel;

public class q {
    public static void a(q reporter) {
    }

    public static void b(q reporter, u7 sink, InitTraceModel model) {
    }

    public static void c(q reporter, u7 sink, AdTraceModel model) {
    }
}
