/*
 * Searches shows through the API and publishes an AuthResponse Resource through getSearchResults.
 * search first asks the injected connectionMonitor whether the device is online. If it is offline,
 * search sets NO_INTERNET at once and makes no call. Otherwise the request runs asynchronously and
 * its callbacks post the outcome. ResultMapper is not used, so any unsuccessful status or empty
 * body becomes "UNKNOWN". The Preferences passed to the constructor are not stored.
 */
package app.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixnevel.torvenor.AcornApplication;

import java.net.SocketTimeoutException;

import app.player.data.Resource;

import api.RljService;

import app.util.StateLiveData;
import app.util.NetworkManager;

import auth.AuthResponse;

import storage.Preferences;

public class ShowSearchViewModel {

    private final StateLiveData<Resource<AuthResponse>> searchResults = new StateLiveData<>();
    private final RljService api;
    public NetworkManager connectionMonitor;

    public ShowSearchViewModel(final RljService apiService, final Preferences session) {
        this.api = apiService;
        AcornApplication.getAppComponent().inject(this);
    }

    public StateLiveData<Resource<AuthResponse>> getSearchResults() {
        return searchResults;
    }

    public void search(String query) {

        // Needs connectionMonitor, which the constructor's injection sets.
        if (!connectionMonitor.isConnected()) {
            // setValue is LiveData's main-thread setter, so search must be called on the main
            // thread.
            searchResults.setValue(Resource.error("NO_INTERNET", null));
            return;
        }

        final Call<AuthResponse> apiCall = api.searchShows(query, true);
        apiCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    searchResults.postValue(Resource.error("NO_INTERNET", null));
                } else {
                    searchResults.postValue(Resource.error("UNKNOWN", null));
                }
            }

            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                // isSuccessful means a 2xx status, and the body must also be non-null to count as
                // success.
                if (response.isSuccessful() && response.body() != null) {
                    searchResults.postValue(Resource.success(response.body()));
                } else {
                    searchResults.postValue(Resource.error("UNKNOWN", null));
                }
            }
        });
    }
}
