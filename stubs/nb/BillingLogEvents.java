// Stand-in for Play Billing (not served here): one logged billing failure, its reason, the
// operation that failed and its result.
package nb;

import com.android.billingclient.api.BillingResult;

public final class BillingLogEvents {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    private BillingLogEvents(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingLogEvents create(int reason, int operation, BillingResult result) {
        return new BillingLogEvents(reason, operation, result);
    }
}
