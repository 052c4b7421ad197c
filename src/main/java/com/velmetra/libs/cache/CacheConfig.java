/*
 * Plain holder of an ad response's cache rule, filled field by field.
 */
package com.velmetra.libs.cache;

/**
 * Cache rule of an ad response: the key it is cached under, whether sessions share the entry
 * (shared == 1) and the cache policy.
 */
public final class CacheConfig {
    public String key;
    public int shared;
    public int policy;
}
