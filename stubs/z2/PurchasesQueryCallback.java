// Stand-in for Play Billing (not served here): the answer to a query of owned purchases.
package z2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesQueryCallback {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
