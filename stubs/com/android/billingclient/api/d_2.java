// Stand-in for Play Billing (not served here): the details of one product (ProductDetails):
// c its product id, a() its one-time offer, whose field a is the formatted price.
package com.android.billingclient.api;

public final class d_2 {
    public final String c;
    public final String productType;
    private final a_2 offer;

    public d_2(String productId, String productType, a_2 offer) {
        this.c = productId;
        this.productType = productType;
        this.offer = offer;
    }

    public a_2 a() {
        return offer;
    }

    /** A one-time purchase offer. */
    public static final class a_2 {
        public final String a;
        public final long priceAmountMicros;
        public final String priceCurrencyCode;

        public a_2(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.a = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }
    }
}
