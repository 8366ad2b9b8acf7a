/*
 * Fetches terms-of-use content as an ItemDetail and hands it to observers wrapped in a Resource.
 * fetch checks the URL-keyed cache under the instance lock; a hit is posted at once, and a miss is
 * enqueued on the client and answered on OkHttp's thread. Timeouts map to "NO_INTERNET"; other
 * failures, non-2xx codes and JSON that Gson rejects map to "UNKNOWN". Only a successful parse is
 * cached, and only after it has been posted.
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

/**
 * Works the same way as PrivacyPolicyRepository: fetches ItemDetail by URL and keeps an in-memory
 * cache with its own, separate live data.
 */
@Instrumented
public class TermsOfUseRepository {

    /**
     * One stream for all fetches: observers see only the latest outcome, not which URL produced
     * it.
     */
    private final StateLiveData<Resource<ItemDetail>> resultsLiveData = new StateLiveData<>();
    /**
     * Keyed by the URL string as given, so two spellings of one address are cached apart; guarded
     * by the synchronized getCached and putIntoCache.
     */
    private final HashMap<String, ItemDetail> cache = new HashMap<>();
    private final OkHttpClient httpClient;
    private final Gson gson;

    public TermsOfUseRepository(Gson gson, OkHttpClient client) {
        this.gson = gson;
        this.httpClient = client;
    }

    private synchronized ItemDetail getCached(String key) {
        return cache.get(key);
    }

    private synchronized void putIntoCache(String key, ItemDetail value) {
        // Keeps the first stored value, so a later fetch of the same URL never replaces a cached
        // entry.
        if (cache.containsKey(key)) return;
        cache.put(key, value);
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
                if (e instanceof SocketTimeoutException) {
                    resultsLiveData.postValue(Resource.error("NO_INTERNET", null));
                } else {
                    resultsLiveData.postValue(Resource.error("UNKNOWN", null));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers codes 200 to 299; a 404, for example, goes to the else
                // branch.
                if (response.isSuccessful()) {
                    final ItemDetail results;
                    try {
                        results = GsonInstrumentation.fromJson(gson,
                                new String(response.body().bytes(), StandardCharsets.UTF_8), ItemDetail.class);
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

    public StateLiveData<Resource<ItemDetail>> getItemLiveData() {
        return resultsLiveData;
    }
}
