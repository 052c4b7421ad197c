/*
 * Mutable data holder with three public fields and no logic; extraList is a raw ArrayList, so its
 * element types are not checked.
 */
package com.velmetra.libs.model;

import com.velmetra.libs.ad3.MediaType;

import java.util.ArrayList;

/** A request's trace id and media type; for a loaded ad also its loss-notice URLs (BuildInfo.hardware). */
public final class AdInfo {
    public String traceId;
    public MediaType mediaType;
    public ArrayList extraList;
}
