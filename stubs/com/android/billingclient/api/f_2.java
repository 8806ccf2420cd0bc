// Stand-in for Play Billing (not served here): the billing results the client hands out. The
// code reads j (client not ready) and e (invalid product type); the others are named plainly.
package com.android.billingclient.api;

public final class f_2 {
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult USER_CANCELED = new BillingResult(1, "The user canceled the purchase flow.");
    public static final BillingResult e = new BillingResult(5, "Please provide a valid product type.");
    public static final BillingResult ERROR = new BillingResult(6, "The request could not be started.");
    public static final BillingResult ITEM_NOT_OWNED = new BillingResult(8, "No owned purchase has this token.");
    public static final BillingResult j = new BillingResult(-1, "The billing client is not ready.");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "The request timed out.");

    private f_2() {
    }
}
