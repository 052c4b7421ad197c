package com.velmetra.libs.banner;

/**
 * A loaded ad as the engine hands it to listeners (the session implements it).
 */
public interface AdData extends com.velmetra.libs.data.AdData {
}
