/*
 * Base privacy config with defaults: programmatic recommendation is on, personal-ad limiting is
 * off, and the custom app and device IMEI lists are new empty lists on each call. Subclasses still
 * have to decide whether OAID may be used.
 */
package com.velmetra.libs.mediationconfig;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

public abstract class DefaultUserPrivacyConfig implements UserPrivacyConfig {
    @Override
    public boolean isProgrammaticRecommend(){
        return true;
    }

    @Override
    public boolean isLimitPersonalAds(){
        return false;
    }

    @Override
    @Nullable
    public List<String> getCustomAppList(){
        return new LinkedList<>();
    }

    @Override
    @Nullable
    public List<String> getCustomDevImeis(){
        return new LinkedList<>();
    }


}
