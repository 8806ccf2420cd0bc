// Stand-in for Play Billing (not served here): an owned purchase, read from its JSON (field c):
// productId, purchaseToken, purchaseTime, purchaseState (0 purchased, 4 pending), acknowledged.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The purchase token, or null when the JSON has none. */
    public String b() {
        return c.optString("purchaseToken", null);
    }
}
