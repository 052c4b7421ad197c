// Stand-in for the CSJ/GroMore SDK's media extra info accessor (outside code, not rebuilt).
package com.velmetra.libs.ad;

import java.util.Map;

public interface MediaExtraInfoHolder {
    Map<String, Object> getMediaExtraInfo();
}
