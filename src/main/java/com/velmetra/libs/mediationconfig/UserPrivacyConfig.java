/*
 * Privacy switches that an app supplies: OAID use, recommendation, personal-ad limits and two
 * custom string lists.
 */
package com.velmetra.libs.mediationconfig;

import java.util.List;

public interface UserPrivacyConfig {

    boolean isCanUseOaid();

    boolean isProgrammaticRecommend();

    boolean isLimitPersonalAds();

    List<String> getCustomAppList();

    List<String> getCustomDevImeis();

}
