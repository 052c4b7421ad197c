/*
 * Mutable holder with three public fields, all set by callers; title and content are kept untyped.
 */
package com.velmetra.libs.material;

/** One material of an ad: type 0 image, 1 text; title and content as sent. */
public final class AdMaterial {
    public int type;
    public Object title;
    public Object content;
}
