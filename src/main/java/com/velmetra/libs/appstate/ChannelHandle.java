package com.velmetra.libs.appstate;

/**
 * The producer side of a channel, which can be cancelled.
 */
public interface ChannelHandle extends CancelHandler {
}
