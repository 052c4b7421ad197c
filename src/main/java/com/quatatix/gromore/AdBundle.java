/*
 * Plain mutable record of one loaded ad's bid and origin data, filled by AdBundleBuilder.fill and
 * read by the native load listener and GroShowTracker.
 */
package com.quatatix.gromore;

/**
 * Bid info of one loaded GroMore ad, in the order the mediation layer's setGroC2sPriceInfo takes it.
 * AdData and BidResult are the same record under other names; AdBundleBuilder fills it.
 */
public class AdBundle {
    /**
     * 0 when no eCPM was found or it did not parse.
     */
    public double price;
    public String groVersion;
    public String pluginVersion;
    public String priceSource;
    public String adRootObjectClasspath;
    public String groPkgName;
    public String codeId;
    // slot index, request type or ad type, as the loader had it
    public int type;
}
