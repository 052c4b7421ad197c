/*
 * Empty marker interface with no methods, used only as a type.
 */
package com.velmetra.libs.payload;

public interface EventPayload {
}
