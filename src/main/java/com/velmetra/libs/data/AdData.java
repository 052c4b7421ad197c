package com.velmetra.libs.data;

/** A loaded ad; banner.AdData and the session types build on it. */
public interface AdData {
}
