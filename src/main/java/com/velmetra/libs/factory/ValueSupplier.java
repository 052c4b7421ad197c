/*
 * Supplier that picks one of 30 static factory calls by a fixed index, so one class can serve as
 * many separate suppliers. Index 0 calls Utf8Old.a(), indexes 1 to 28 each call a different tt
 * method, and every other index falls through to tt.Q().
 */
package com.velmetra.libs.factory;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import com.byazt.lx.tt;

import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {
    /**
     * Set once in the constructor, so every get() on an instance calls the same factory method.
     */
    public final int index;

    public ValueSupplier(int index)
    {
        this.index = index;
    }

    /**
     * Does no caching; each call goes straight to the selected factory.
     */
    @Override
    public final Object get()
    {
        switch (this.index) {
            case 0:
                return Utf8Old.a();
            case 1:
                return tt.K();
            case 2:
                return tt.v();
            case 3:
                return tt.A();
            case 4:
                return tt.B();
            case 5:
                return tt.S();
            case 6:
                return tt.y();
            case 7:
                return tt.a0();
            case 8:
                return tt.O();
            case 9:
                return tt.q();
            case 10:
                return tt.f0();
            case 11:
                return tt.I();
            case 12:
                return tt.U();
            case 13:
                return tt.j();
            case 14:
                return tt.V();
            case 15:
                return tt.T();
            case 16:
                return tt.E();
            case 17:
                return tt.J();
            case 18:
                return tt.P();
            case 19:
                return tt.R();
            case 20:
                return tt.W();
            case 21:
                return tt.N();
            case 22:
                return tt.r();
            case 23:
                return tt.X();
            case 24:
                return tt.Y();
            case 25:
                return tt.d0();
            case 26:
                return tt.f();
            case 27:
                return tt.D();
            case 28:
                return tt.F();
            // Any index outside 0 to 28, such as 29 or -1, lands here.
            default:
                return tt.Q();
        }
    }
}
