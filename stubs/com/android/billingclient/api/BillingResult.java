// Stand-in for Play Billing (not served here): the answer of a billing call, a response code
// (field a: 0 OK, 1 user canceled, 3 billing unavailable, ...) and a message for logs.
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.debugMessage = debugMessage;
    }
}
