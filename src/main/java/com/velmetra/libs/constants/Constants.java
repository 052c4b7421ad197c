/*
 * Holds one shared OaidProvider, created with 6 when the interface is initialized.
 */
package com.velmetra.libs.constants;

import com.velmetra.libs.shape.OaidProvider;

/**
 * 共享的 OaidProvider 实例。
 */
public interface Constants {
    OaidProvider DEFAULT = new OaidProvider(6);
}
