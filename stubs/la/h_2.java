// Stand-in for Firebase Remote Config (not served here): the remote config settings
// (FirebaseRemoteConfigSettings) and their builder a_2, whose field a is the minimum fetch
// interval in seconds.
package la;

import com.google.firebase.remoteconfig.internal.b_2;

public final class h_2 {
    public final long minimumFetchIntervalInSeconds;

    public h_2(a_2 builder) {
        this.minimumFetchIntervalInSeconds = builder.a;
    }

    public static final class a_2 {
        public long a = b_2.i;
    }
}
