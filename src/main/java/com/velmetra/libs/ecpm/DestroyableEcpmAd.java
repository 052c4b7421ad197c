/*
 * An eCPM provider that callers can also release through destroy().
 */
package com.velmetra.libs.ecpm;

public interface DestroyableEcpmAd extends EcpmProvider {

    void destroy();
}
