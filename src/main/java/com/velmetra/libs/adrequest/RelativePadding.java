/*
 * Plain holder whose fields stay zero until a caller records the padding.
 */
package com.velmetra.libs.adrequest;

/** A view's initial start, end and bottom padding. */
public final class RelativePadding {
    public int start;
    public int end;
    public int bottom;
}
