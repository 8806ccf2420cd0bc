// Stand-in for Play Billing (not served here): the products a product-details query asks for.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    public final List<Product> productList;

    public QueryProductDetailsParams(Builder builder) {
        this.productList = builder.productList;
    }

    public static final class Builder {
        public List<Product> productList;

        public void setProductList(List<Product> productList) {
            this.productList = productList;
        }
    }

    /** One product: its id and type ("inapp" for a one-time product). */
    public static final class Product {
        public final String productId;
        public final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /** a is the product id, b the product type. */
        public static final class Builder {
            public String a;
            public String b;

            public Product build() {
                return new Product(a, b);
            }
        }
    }
}
