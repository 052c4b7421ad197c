/*
 * Two-valued enum that separates video display from image display.
 */
package com.velmetra.libs.ad3;

public enum DisplayType {
    VIDEO,
    IMAGE
}
