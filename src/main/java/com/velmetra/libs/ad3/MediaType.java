/*
 * Lists the ad formats, from splash to prefetch, as enum constants.
 */
package com.velmetra.libs.ad3;

public enum MediaType
{
    SPLASH, BANNER, INTERSTITIAL, FULLSCREEN, REWARD, NATIVE, DRAW, PREFETCH
}
