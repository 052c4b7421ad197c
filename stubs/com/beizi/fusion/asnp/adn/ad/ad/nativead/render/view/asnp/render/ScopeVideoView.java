// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the video view's mute callback type.
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render;

public class ScopeVideoView {
    public interface e {
        void a(boolean muted);
    }
}
