/*
 * Asks a bound service for an OUID, passing this app's package name and certificate hash. readOuid
 * computes both on first call and caches them in fields, then casts service to OpenIdProxy and
 * calls getOuid.
 */
package com.velmetra.libs.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.velmetra.libs.openid.OpenIdProxy;

import java.security.MessageDigest;

/**
 * The OpenID service connection shared by every lookup, with this app's package name and the
 * SHA-1 of its signing certificate (hex), which the service asks for.
 */
public final class SharedState {
    public Object service;
    public String packageName;
    public String signature;
    public Object lock;
    public Object connection;

    public String readOuid(Context context) {
        try {
            if (packageName == null) {
                packageName = context.getPackageName();
            }
            if (signature == null) {
                // Only the first signing certificate is hashed; with none, the cached signature
                // becomes the empty string.
                Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                StringBuilder hex = new StringBuilder();
                if (signatures != null && signatures.length > 0) {
                    for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
                        // OR-ing 0x100 forces three hex digits so substring(1,3) keeps two with a
                        // leading zero, e.g. byte 0x0a gives "10a", then "0a".
                        hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1, 3));
                    }
                }
                signature = hex.toString();
            }
            return ((OpenIdProxy) service).getOuid(packageName, signature);
        } catch (Exception e) {
            return "";
        }
    }
}
