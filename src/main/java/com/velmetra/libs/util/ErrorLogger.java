package com.velmetra.libs.util;

/**
 * The log helper under another name: see com.velmetra.libs.log.ErrorLogger.
 */
public class ErrorLogger extends com.velmetra.libs.log.ErrorLogger {
}
