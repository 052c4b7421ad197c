/*
 * Static helpers for tagged logging, random trace ids, MD5 hex tokens and config saving; several
 * methods are plain aliases of trace, generateTraceId and encode.
 */
package com.velmetra.libs.trace;

import android.util.Log;

import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.openads.HJStorage;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

/**
 * Trace logging, trace ids and the saved SDK config.
 */
public class AdTraceUtil {
    public static final String TAG = "HJ######TAG";

    public static void trace(StringBuilder sb, String msg) {
        DebugLogger.log(sb, msg, TAG);
    }

    public static void logTrace(StringBuilder sb, String msg) {
        trace(sb, msg);
    }

    public static void appendAndLog(StringBuilder sb, String msg) {
        trace(sb, msg);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static boolean isBlank(String s) {
        // null and whitespace-only strings both count as blank.
        return s == null || s.trim().isEmpty();
    }

    public static String generateTraceId() {
        // A new random UUID on every call, 36 characters with hyphens.
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return generateTraceId();
    }

    /** MD5 of the text as 32 hex digits (request token). */
    public static String encode(String s) {
        try {
            // UTF-8 fixes the bytes hashed, so equal text gives equal tokens; the 16 digest bytes
            // become 32 hex characters.
            return encodeHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            // On any failure the text comes back unhashed; null input returns null.
            return s;
        }
    }

    public static String createTrace(String s) {
        return encode(s);
    }

    public static String encodeHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking each nibble with 0xF undoes sign extension of negative bytes; forDigit gives
            // lowercase, e.g. byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Keeps every entry of the map in the store. */
    public static void saveConfig(HJStorage storage, HashMap config) {
        storage.config.putAll(config);
    }
}
