/*
 * Supplies the serializable user info config used for mediation segments.
 */
package com.velmetra.libs.mediationconfig;

public interface MediationConfigProvider {
    SerializableConfig getMediationConfigUserInfoForSegment();
}
