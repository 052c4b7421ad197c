/*
 * Source of an identifier that reports whether it is supported and delivers results to a
 * registered listener.
 */
package com.velmetra.libs.oaid2;

public interface OaidProvider {

    boolean isSupported();

    void register(OaidListener listener);
}
