// Stand-in for Play Billing (not served here): the billing client (BillingClient). It answers
// unpaid: the store sells one in-app product, "remove_ads", every purchase flow ends canceled by
// the user, and nothing is owned unless a test calls setOwnedForTest. Connection, product and
// purchase answers come at once on the caller's thread; the purchases query answers on the
// client's main-looper handler.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.BillingStateListener;
import billing.ConnectionCallback;
import billing.PurchaseUpdateListener;
import z2.BillingEventLogger;

public class a_2 {
    /** The store's one-time ("inapp") products: product id to price in micros of US dollars. */
    private static final Map<String, Long> IN_APP_PRICES = Collections.singletonMap("remove_ads", 990000L);
    /** Owned purchases by product id, as their JSON. Only setOwnedForTest adds one. */
    private static final Map<String, JSONObject> OWNED = new LinkedHashMap<>();

    public final BillingEventLogger f = new BillingEventLogger();
    private final PurchaseUpdateListener purchaseUpdateListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public a_2(Context context, PurchaseUpdateListener purchaseUpdateListener) {
        this.purchaseUpdateListener = purchaseUpdateListener;
    }

    /** For tests only: marks the product owned, purchased and not yet acknowledged. */
    public static synchronized void setOwnedForTest(String productId) {
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("productId", productId);
            purchase.put("purchaseToken", UUID.randomUUID().toString());
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("acknowledged", false);
            OWNED.put(productId, purchase);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: owns nothing again. */
    public static synchronized void clearOwnedForTest() {
        OWNED.clear();
    }

    /** startConnection: the client is ready at once and says so. */
    public void z(BillingStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(f_2.OK);
    }

    /** isReady. */
    public boolean B() {
        return ready;
    }

    /** The handler that queries answer on. */
    public Handler E() {
        return handler;
    }

    /** The result for a query that could not be started. */
    public BillingResult G() {
        return ready ? f_2.ERROR : f_2.j;
    }

    /**
     * Runs a query with a time limit: onTimeout runs on the handler if the query is not done by
     * then. The stand-in's store is local, so the query runs at once.
     */
    public Future<?> I(Callable<?> query, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<?> future = new FutureTask<>(query);
        handler.postDelayed(() -> {
            if (future.cancel(true)) {
                onTimeout.run();
            }
        }, timeoutMillis);
        future.run();
        return future;
    }

    /** queryProductDetailsAsync: answers with the store's products among those asked for. */
    public void D(QueryProductDetailsParams params, ConnectionCallback callback) {
        ArrayList<d_2> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            Long micros = IN_APP_PRICES.get(product.productId);
            if (micros != null && "inapp".equals(product.productType)) {
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
                format.setCurrency(Currency.getInstance("USD"));
                String price = format.format(micros / 1000000.0);
                details.add(new d_2(product.productId, product.productType, new d_2.a_2(price, micros, "USD")));
            }
        }
        callback.onPurchasesUpdated(f_2.OK, details);
    }

    /** launchBillingFlow: nobody pays here, so the flow ends canceled by the user. */
    public BillingResult C(Activity activity, b_2 params) {
        purchaseUpdateListener.onPurchasesUpdated(f_2.USER_CANCELED, null);
        return f_2.OK;
    }

    /** acknowledgePurchase: marks the owned purchase with this token acknowledged. */
    public void A(AcknowledgeParams params, AcknowledgeListener listener) {
        BillingResult result = f_2.ITEM_NOT_OWNED;
        synchronized (a_2.class) {
            for (JSONObject purchase : OWNED.values()) {
                if (purchase.optString("purchaseToken").equals(params.purchaseToken)) {
                    try {
                        purchase.put("acknowledged", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    result = f_2.OK;
                }
            }
        }
        listener.onAcknowledgePurchaseResponse(result);
    }

    /** The owned purchases of a product type, as each stands now. */
    public List<Purchase> ownedPurchases(String productType) {
        List<Purchase> purchases = new ArrayList<>();
        if ("inapp".equals(productType)) {
            synchronized (a_2.class) {
                for (JSONObject purchase : OWNED.values()) {
                    try {
                        purchases.add(new Purchase(purchase.toString()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return purchases;
    }
}
