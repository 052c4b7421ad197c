// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the sink that trace models are sent to.
package com.beizi.fusion;

import java.util.ArrayList;
import java.util.List;

public class u7 {
    public final List<Object> sent = new ArrayList<>();
}
