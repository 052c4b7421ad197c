/*
 * An eCPM provider that also reports whether its ad is the express kind.
 */
package com.velmetra.libs.ecpm;

public interface ExpressEcpmAd extends EcpmProvider {

    boolean isExpress();
}
