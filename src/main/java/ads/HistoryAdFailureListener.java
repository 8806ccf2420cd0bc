package ads;

import android.util.Log;

public final class HistoryAdFailureListener extends h5.c_2 {
    @Override
    public final void b(h5.k_2 error) {
        Log.v("", "admob loadNativeHistoryAd error:" + error.b);
    }

    @Override
    public final void d() {}
}
