// Stand-in for Play Billing (not served here): the client's logger of failed billing calls.
package z2;

import android.util.Log;

import nb.BillingLogEvents;

public final class BillingEventLogger {
    public void log(BillingLogEvents event) {
        Log.v("BillingClient", "reason " + event.reason + ", operation " + event.operation
                + ": " + event.result.a + " " + event.result.debugMessage);
    }
}
