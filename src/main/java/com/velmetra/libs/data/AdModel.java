package com.velmetra.libs.data;

import com.velmetra.libs.banner.AdLoadListener;

/** The app's load listener as OctopusAdController holds it (loaded and failed). */
public interface AdModel extends AdLoadListener {
}
