/*
 * Origins of a request, recorded in AdRequestReport.srcType, with SRC_UNKNOWN first.
 */
package com.velmetra.libs.adrequest;

public enum SourceType {
    SRC_UNKNOWN,
    SRC_APP,
    SRC_WAP,
    SRC_PC,
    SRC_TEST
}
