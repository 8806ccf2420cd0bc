// Stand-in for Play Billing (not served here): told when the client's connection is set up or lost.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
