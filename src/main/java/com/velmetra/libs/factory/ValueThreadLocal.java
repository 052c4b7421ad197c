package com.velmetra.libs.factory;

import androidx.emoji2.text.flatbuffer.Utf8Old;

/**
 * Each thread gets its own value, created on that thread's first get.
 */
public final class ValueThreadLocal extends ThreadLocal
{
    public final ValueSupplier supplier;

    public ValueThreadLocal(ValueSupplier valueSupplier)
    {
        this.supplier = valueSupplier;
    }

    // The initial value always comes from Utf8Old, whatever the supplier's index.
    @Override
    public final Object initialValue()
    {
        return Utf8Old.a();
    }
}
