// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): a trace model.
package com.beizi.fusion.asnp.adn.ad.model.impl.trace;

public class InitTraceModel {
}
