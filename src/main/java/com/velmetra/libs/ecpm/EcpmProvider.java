/*
 * Contract for ad sources that report readiness, a best eCPM record and a shown eCPM record.
 */
package com.velmetra.libs.ecpm;

public interface EcpmProvider {
    boolean isReady();

    AdEcpmInfo getBestEcpm();

    AdEcpmInfo getShowEcpm();
}
