package com.velmetra.libs.async;

/** Encryption settings of an ad space (type only). */
public interface CipherConfig {
}
