/*
 * Two distinct sentinel objects.
 */
package com.velmetra.libs.appstate;

/**
 * Values of a channel's close-handler slot: closed with no handler yet, or handler already run.
 */
public interface CloseHandlerMarkers {
    /**
     * new String gives each its own identity, so reference checks never match an equal literal.
     */
    Object HANDLER_CLOSED = new String("CLOSE_HANDLER_CLOSED");
    Object HANDLER_INVOKED = new String("CLOSE_HANDLER_INVOKED");
}
