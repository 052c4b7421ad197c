// Stand-in for the mediation SDK's WMAdFilter (outside code, not rebuilt): which ad sources an app admits.
package com.quatatix.vivatb;

import com.quatatix.vivatb.models.AdInfo;

public interface WMAdFilter {
    boolean accept(AdInfo adInfo);
}
