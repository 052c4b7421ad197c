/*
 * Kinds of request recorded in AdRequestReport.reqType.
 */
package com.velmetra.libs.adrequest;

public enum RequestType {
    REQ_UNKNOWN,
    REQ_AD,
    REQ_WIFI_PRELOAD
}
