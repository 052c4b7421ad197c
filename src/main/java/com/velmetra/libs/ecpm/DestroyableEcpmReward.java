/*
 * An eCPM provider for rewards that callers can also release through destroy().
 */
package com.velmetra.libs.ecpm;

public interface DestroyableEcpmReward extends EcpmProvider {

    void destroy();
}
