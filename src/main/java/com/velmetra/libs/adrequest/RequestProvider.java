package com.velmetra.libs.adrequest;

/** Source of the request an ImageCache serves. */
public interface RequestProvider {
}
