/*
 * Enum with POST as its only constant, so no other method can be expressed through it.
 */
package com.velmetra.libs.net;

public enum HttpMethod {
    POST
}
