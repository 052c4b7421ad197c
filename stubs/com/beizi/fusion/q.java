// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the trace reporter lambdas this project calls.
package com.beizi.fusion;

import com.beizi.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;
import com.beizi.fusion.asnp.adn.ad.model.impl.trace.InitTraceModel;

public class q {
    public int runs;

    public static void a(q reporter) {
        reporter.runs++;
    }

    public static void b(q reporter, u7 sink, InitTraceModel model) {
        sink.sent.add(model);
    }

    public static void c(q reporter, u7 sink, AdTraceModel model) {
        sink.sent.add(model);
    }
}
