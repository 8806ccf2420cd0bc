// Stand-in for Play Billing (not served here): a query of the owned purchases of one product
// type; its answer is posted to the client's handler.
package z2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class QueryPurchasesCallable implements Callable<Void> {
    private final a_2 client;
    private final String productType;
    private final PurchasesQueryCallback callback;

    public QueryPurchasesCallable(a_2 client, String productType, PurchasesQueryCallback callback) {
        this.client = client;
        this.productType = productType;
        this.callback = callback;
    }

    @Override
    public Void call() {
        List<Purchase> purchases = client.ownedPurchases(productType);
        client.E().post(() -> callback.onQueryPurchasesResponse(f_2.OK, purchases));
        return null;
    }
}
