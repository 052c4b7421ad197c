/*
 * setMode only stores the value; it neither checks range nor refreshes the screen.
 */
package com.velmetra.libs.ui;

import android.app.Activity;

/**
 * An activity with a two-state display mode (1 or 2) that a click toggles.
 */
public class ModeSwitcher extends Activity {
    public int mode = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }
}
