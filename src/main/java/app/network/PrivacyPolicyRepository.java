/*
 * Loads an ItemDetail from a URL and publishes the outcome as a Resource on one shared live data,
 * which callers read through getItemLiveData. fetch first checks an in-memory map keyed by the
 * exact URL string; a hit is posted at once and no request is made. A miss enqueues an OkHttp call
 * whose callback runs off the main thread, hence postValue. A timeout becomes "NO_INTERNET"; any
 * other failure, HTTP error or bad JSON becomes "UNKNOWN"; a parsed body becomes a success that is
 * then cached.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.player.data.Resource;

import app.detail.ItemDetail;

import app.util.StateLiveData;

@Instrumented
public class PrivacyPolicyRepository {

    /**
     * Shared by every fetch, so a later result replaces an earlier one for observers whatever URL
     * it came from.
     */
    private final StateLiveData<Resource<ItemDetail>> resultsLiveData = new StateLiveData<>();
    private final OkHttpClient httpClient;
    private final Gson gson;
    /**
     * A plain HashMap, so reads and writes go through the two synchronized helpers below, since
     * the caller's thread and the callback thread both touch it.
     */
    private final HashMap<String, ItemDetail> cache = new HashMap<>();

    public PrivacyPolicyRepository(Gson gson, OkHttpClient client) {
        this.gson = gson;
        this.httpClient = client;
    }

    public void fetch(final String url) {
        final ItemDetail cachedItemDetail = getCached(url);
        if (cachedItemDetail != null) {
            resultsLiveData.postValue(Resource.success(cachedItemDetail));
            return;
        }
        final OkHttpClient client = this.httpClient;
        final Request request = OkHttp3Instrumentation.build(new Request.Builder().url(url));
        OkHttp3Instrumentation.newCall(client, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a timeout counts as no connection; any other IOException, such as an
                // unknown host, falls to UNKNOWN.
                if (e instanceof SocketTimeoutException) {
                    resultsLiveData.postValue(Resource.error("NO_INTERNET", null));
                } else {
                    resultsLiveData.postValue(Resource.error("UNKNOWN", null));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final ItemDetail results;
                    try {
                        results = GsonInstrumentation.fromJson(gson, new String(response.body().bytes(), StandardCharsets.UTF_8), ItemDetail.class);
                    } catch (JsonParseException e) {
                        resultsLiveData.postValue(Resource.error("UNKNOWN", null));
                        return;
                    }
                    resultsLiveData.postValue(Resource.success(results));
                    putIntoCache(url, results);
                } else {
                    response.close();
                    resultsLiveData.postValue(Resource.error("UNKNOWN", null));
                }
            }
        });

    }

    private synchronized ItemDetail getCached(String key) {
        return cache.get(key);
    }

    private synchronized void putIntoCache(String key, ItemDetail value) {
        // The first stored value wins: if two fetches of one URL both miss the cache, the second
        // result is posted but not stored.
        if (cache.containsKey(key)) return;
        cache.put(key, value);
    }

    public StateLiveData<Resource<ItemDetail>> getItemLiveData() {
        return resultsLiveData;
    }
}
