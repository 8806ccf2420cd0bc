// Stand-in for Firebase Remote Config (not served here): the fetch step of the fetch handler.
// Within the minimum fetch interval after the last successful fetch, the cached fetched values
// answer; otherwise the values are fetched from the local remote-config server
// (com.google.firebase.remoteconfig.LocalRemoteConfigServer) with the request headers, put into the
// fetched cache, and the fetch status and time are written to the fetch metadata
// (com.applovin.exoplayer2.a.h0_2).
package com.google.firebase.remoteconfig.internal;

import com.applovin.exoplayer2.a.h0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.LocalRemoteConfigServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

public final class ConfigFetchContinuation implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    private final ConfigFetchHandler handler;
    private final long minimumFetchIntervalInSeconds;
    private final Map<String, String> headers;

    public ConfigFetchContinuation(ConfigFetchHandler handler, long minimumFetchIntervalInSeconds, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
        this.headers = headers;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) throws JSONException {
        Date now = new Date(System.currentTimeMillis());
        long lastFetchTime = handler.metadataClient.preferences.getLong("last_fetch_time_in_millis", -1L);
        if (cached.isSuccessful() && lastFetchTime != -1L
                && now.getTime() < lastFetchTime + minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.forResult(cached.getResult());
        }
        JSONObject values = new JSONObject(LocalRemoteConfigServer.fetch(headers));
        ConfigContainer fetched = new ConfigContainer(values, now, new JSONArray(), new JSONObject(), 0L);
        return handler.fetchedConfigsCache.put(fetched).continueWithTask(handler.executor, new h0_2(handler, now, 0));
    }
}
