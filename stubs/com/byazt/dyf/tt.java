// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the request-result callback type.
package com.byazt.dyf;

public class tt {
    public interface c {
        void c();

        void tt();

        void c(int code, String message, boolean flag);
    }
}
