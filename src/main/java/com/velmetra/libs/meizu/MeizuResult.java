/*
 * Plain holder filled by MeizuOpenIdClient.parseResult; its fields keep their defaults when the
 * cursor has no rows.
 */
package com.velmetra.libs.meizu;

/**
 * One row of the Flyme provider: the id, a status code (1000 = ok) and its expiry (epoch ms).
 */
public final class MeizuResult {
    public String value;
    public int code;
    public long expiresAt;
}
