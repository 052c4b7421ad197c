package com.velmetra.libs.banner;

/**
 * What a rewarded play earned; the adapters only pass it on.
 */
public final class RewardInfo {
}
