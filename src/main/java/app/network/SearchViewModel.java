/*
 * Runs a text search through the API and publishes the outcome in a LiveData that observers get
 * from getResults. search wraps the query in a request and enqueues it asynchronously, and each
 * callback posts one Resource. A network failure posts NO_INTERNET for a timeout and UNKNOWN
 * otherwise. An HTTP error status is posted by ResultMapper.handleError, and a 2xx posts success
 * or "Fail" depending on the body. The constructor injects sessionInfo through the app component,
 * but this class does not read it.
 */
package app.network;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixnevel.torvenor.AcornApplication;

import java.net.SocketTimeoutException;

import app.player.data.Resource;

import api.RljService;

import app.query.SearchQuery;

import app.request.SearchRequest;

import content.ContentItem;

import app.util.StateLiveData;
import app.util.NetworkManager;

public class SearchViewModel {

    /**
     * Held as a StateLiveData but handed out through the wider MutableLiveData type.
     */
    private final StateLiveData<Resource<ContentItem>> searchResults = new StateLiveData<>();

    private final RljService api;
    public NetworkManager sessionInfo;

    public SearchViewModel(final RljService apiService) {
        this.api = apiService;
        AcornApplication.getAppComponent().inject(this);
    }

    public MutableLiveData<Resource<ContentItem>> getResults() {
        return searchResults;
    }

    public void search(String query) {
        final Call<ContentItem> apiCall = api.search(new SearchRequest(new SearchQuery(query)));

        apiCall.enqueue(new Callback<ContentItem>() {
            @Override
            public void onFailure(Call<ContentItem> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    // A timeout is reported to observers as having no connection.
                    searchResults.postValue(Resource.error("NO_INTERNET", null));
                } else {
                    searchResults.postValue(Resource.error("UNKNOWN", null));
                }
            }

            @Override
            public void onResponse(Call<ContentItem> call, Response<ContentItem> response) {
                // A true result means handleError has already posted the error, so nothing more is
                // posted here.
                if (!ResultMapper.handleError(searchResults, response)) {
                    ContentItem results = response.body();
                    if (results != null) {
                        searchResults.postValue(Resource.success(results));
                    } else {
                        // Covers a 2xx reply without a body, such as a 204.
                        searchResults.postValue(Resource.error("Fail", null));
                    }
                }
            }
        });
    }
}
