// Stand-in for Play Billing (not served here): the answer to a product-details query, an
// ArrayList of com.android.billingclient.api.d_2 (ProductDetails).
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface ConnectionCallback {
    void onPurchasesUpdated(BillingResult billingResult, List<d_2> productDetailsList);
}
