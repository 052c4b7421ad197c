/*
 * A single static field, volatile so a controller set on one thread is seen by readers on others.
 */
package com.velmetra.libs.ad;

import com.velmetra.libs.banner.AppFilter;

/**
 * Engine-wide privacy setting: the host's controller, consulted before device ids are read. Null
 * until the host sets one.
 */
public final class AdSettings {
    public static volatile AppFilter customController;
}
