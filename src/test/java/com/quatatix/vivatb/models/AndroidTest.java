/*
 * Exercises the generated Wire message Android through its ProtoAdapter and builder. The tests
 * cover an encode-decode round trip, default values for fields missing from the wire, carrying an
 * unknown tag through decode and re-encode, builder copies and redact, and the exact toString
 * format.
 */
package com.quatatix.vivatb.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The SDK's "android" config message through its Wire adapter. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTest {

    @Test
    public void encodeDecodeRoundTripKeepsEveryFieldAndUnknownTags() throws Exception {
        Android sent = new Android.Builder().report_log(1).enable_permission(true).enable_reward_ndk(true)
                .enable_ndk_crash(true).init_sync_timeout(500).gm_price_percent(80)
                .gm_price_packages(Arrays.asList("com.a", "com.b")).quick_app_schema(Arrays.asList("hap"))
                .redirect_link_collection_ratio(5).build();
        byte[] bytes = Android.ADAPTER.encode(sent);
        // encodedSize is checked against the real output length, so size prediction and writing
        // must agree.
        assertEquals(bytes.length, Android.ADAPTER.encodedSize(sent));
        assertEquals(sent, Android.ADAPTER.decode(bytes));

        // Fields absent on the wire take the defaults; an unknown tag (20, varint 7) is written back.
        Android empty = Android.ADAPTER.decode(new byte[0]);
        assertEquals(Integer.valueOf(2000), empty.init_sync_timeout);
        assertFalse(empty.enable_ndk_crash);
        // The field key is (20 << 3) | 0 = 160, which as a varint is the two bytes 0xA0 0x01; the
        // value 7 follows as a one-byte varint.
        byte[] withUnknown = Arrays.copyOf(bytes, bytes.length + 3);
        withUnknown[bytes.length] = (byte) 0xA0;
        withUnknown[bytes.length + 1] = 0x01;
        withUnknown[bytes.length + 2] = 7;
        Android decoded = Android.ADAPTER.decode(withUnknown);
        // Re-encoding gives back the exact input bytes, so the unknown field is kept and written
        // after the known fields.
        assertArrayEquals(withUnknown, Android.ADAPTER.encode(decoded));
    }

    @Test
    public void newBuilderAndRedactKeepEveryField() {
        Android sent = new Android.Builder().enable_reward_ndk(true).enable_ndk_crash(true).init_sync_timeout(500)
                .gm_price_percent(80).build();
        assertEquals(sent, sent.newBuilder().build());
        // redact returns an equal message, so none of these fields is marked redacted.
        assertEquals(sent, Android.ADAPTER.redact(sent));
    }

    @Test
    public void toStringPrintsEverySetField() {
        Android sent = new Android.Builder().enable_reward_ndk(true).init_sync_timeout(500).build();
        // The expected string lists every scalar field, including ones left at their defaults such
        // as report_log=0, but leaves out the unset list fields and
        // redirect_link_collection_ratio.
        assertEquals("Android{report_log=0, disable_up_oaid=0, enable_permission=false, enable_report_crash=false, "
                + "oaid_api_is_disable=false, disable_boot_mark=false, enable_reward_ndk=true, enable_ndk_crash=false, "
                + "init_sync_timeout=500, gm_price_percent=0, gm_price_cache_switch=0}", sent.toString());
    }
}
