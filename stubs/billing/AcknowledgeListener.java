// Stand-in for Play Billing (not served here): the answer to acknowledging a purchase.
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
