// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the sink that trace models are
// sent to (only named by this project).
package com.beizi.fusion;

public class u7 {
}
