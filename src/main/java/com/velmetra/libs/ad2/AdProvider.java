/*
 * Adds no members, so it carries exactly the AdBase contract.
 */
package com.velmetra.libs.ad2;

import com.velmetra.libs.ad.AdBase;

public interface AdProvider extends AdBase {
}
