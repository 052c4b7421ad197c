// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the no-argument factories
// this project calls, each making a fresh instance.
package com.byazt.lx;

public class tt {
    public static Object K() {
        return new Object();
    }

    public static Object v() {
        return new Object();
    }

    public static Object A() {
        return new Object();
    }

    public static Object B() {
        return new Object();
    }

    public static Object S() {
        return new Object();
    }

    public static Object y() {
        return new Object();
    }

    public static Object a0() {
        return new Object();
    }

    public static Object O() {
        return new Object();
    }

    public static Object q() {
        return new Object();
    }

    public static Object f0() {
        return new Object();
    }

    public static Object I() {
        return new Object();
    }

    public static Object U() {
        return new Object();
    }

    public static Object j() {
        return new Object();
    }

    public static Object V() {
        return new Object();
    }

    public static Object T() {
        return new Object();
    }

    public static Object E() {
        return new Object();
    }

    public static Object J() {
        return new Object();
    }

    public static Object P() {
        return new Object();
    }

    public static Object R() {
        return new Object();
    }

    public static Object W() {
        return new Object();
    }

    public static Object N() {
        return new Object();
    }

    public static Object r() {
        return new Object();
    }

    public static Object X() {
        return new Object();
    }

    public static Object Y() {
        return new Object();
    }

    public static Object d0() {
        return new Object();
    }

    public static Object f() {
        return new Object();
    }

    public static Object D() {
        return new Object();
    }

    public static Object F() {
        return new Object();
    }

    public static Object Q() {
        return new Object();
    }
}
