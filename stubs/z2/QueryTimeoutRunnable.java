// Stand-in for Play Billing (not served here): runs when a query outlives its time limit, and
// answers it with a timeout and an empty list.
package z2;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import w6.EmptyLists;

public final class QueryTimeoutRunnable implements Runnable {
    private final PurchasesQueryCallback callback;

    /** kind 0, the purchases query, is the only kind there is. */
    public QueryTimeoutRunnable(a_2 client, PurchasesQueryCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onQueryPurchasesResponse(f_2.SERVICE_TIMEOUT, EmptyLists.EMPTY);
    }
}
