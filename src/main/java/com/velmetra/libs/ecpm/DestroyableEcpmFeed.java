/*
 * An eCPM provider for feeds that callers can also release through destroy().
 */
package com.velmetra.libs.ecpm;

public interface DestroyableEcpmFeed extends EcpmProvider {
    void destroy();
}
