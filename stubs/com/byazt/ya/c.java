// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the outgoing-event hook type.
package com.byazt.ya;

import org.json.JSONObject;

public interface c {
    void onSend(JSONObject json);
}
