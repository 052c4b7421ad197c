// Stand-in for the share_plus Flutter plugin's SharePlusPendingIntent (outside code, not rebuilt):
// the static result the chooser's broadcast stores (shrunk name a); "" until a target is chosen.
package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
    public static String a = "";
}
