// Stand-in for the Google Mobile Ads SDK (not served here): an ad request with its network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public final Bundle networkExtras;

    public AdRequest(Builder builder) {
        this.networkExtras = builder.networkExtras;
    }

    public static final class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtras(Bundle extras) {
            networkExtras.putAll(extras);
            return this;
        }
    }
}
