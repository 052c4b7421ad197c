// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the nested value type this project names.
package com.beizi.fusion;

public class re {
    public static class a_2 {
        public String text;
    }
}
