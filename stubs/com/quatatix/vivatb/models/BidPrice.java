// Stand-in for the mediation SDK's BidPrice (outside code, not rebuilt): a network's bid.
package com.quatatix.vivatb.models;

public class BidPrice {
    public static final String CNY = "CNY";

    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }

    public String getPrice() { return price; }

    @Override
    public String toString() {
        return "BidPrice{price=" + price + "}";
    }
}
