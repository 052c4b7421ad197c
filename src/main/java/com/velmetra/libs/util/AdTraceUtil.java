package com.velmetra.libs.util;

/**
 * Same helpers as trace.AdTraceUtil (inherited).
 */
public final class AdTraceUtil extends com.velmetra.libs.trace.AdTraceUtil {
}
