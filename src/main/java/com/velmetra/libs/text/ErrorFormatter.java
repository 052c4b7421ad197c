package com.velmetra.libs.text;

/**
 * The message builders under another name: see com.velmetra.libs.util.ErrorFormatter.
 */
public class ErrorFormatter extends com.velmetra.libs.util.ErrorFormatter {
}
