// Stand-in for Play Billing (not served here): the parameters of a purchase flow
// (BillingFlowParams), the products to buy, each given by its details.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class b_2 {
    public final ArrayList<b_3> productDetailsParamsList;

    b_2(ArrayList<b_3> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    /** Builder: a is the product list, a() builds. */
    public static final class a_2 {
        public ArrayList<b_3> a;

        public b_2 a() {
            return new b_2(a);
        }
    }

    /** One product to buy. */
    public static final class b_3 {
        public final d_2 productDetails;

        b_3(d_2 productDetails) {
            this.productDetails = productDetails;
        }

        /** Builder: b(details) sets the product, a() builds. */
        public static final class a_2 {
            private d_2 productDetails;

            public void b(d_2 productDetails) {
                this.productDetails = productDetails;
            }

            public b_3 a() {
                return new b_3(productDetails);
            }
        }
    }
}
