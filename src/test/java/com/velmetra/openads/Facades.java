/*
 * Test helpers: enc gives the Base64 form, without line breaks, that the facades take as ids; idle
 * runs every task queued on the main looper.
 */
package com.velmetra.openads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

/** Shared by the facade tests: ids go to the facades Base64-encoded; callbacks arrive on the main looper. */
final class Facades {
    static String enc(String id) {
        return Base64.encodeToString(id.getBytes(), Base64.NO_WRAP);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
