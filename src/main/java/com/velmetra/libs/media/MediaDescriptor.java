package com.velmetra.libs.media;

/**
 * Describes the media of an ad request slot.
 */
public interface MediaDescriptor {
}
