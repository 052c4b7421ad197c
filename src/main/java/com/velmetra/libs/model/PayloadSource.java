package com.velmetra.libs.model;

/** Payload of an OaidFetcher (type only). */
public interface PayloadSource {
}
