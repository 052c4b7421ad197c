package com.velmetra.libs.format;

/**
 * The message builders under another name: see com.velmetra.libs.util.ErrorFormatter.
 */
public class ErrorFormatter extends com.velmetra.libs.util.ErrorFormatter {
}
