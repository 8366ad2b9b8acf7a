/*
 * Serves search suggestions to the Android search framework. query() accepts only suggestion URIs
 * whose last path segment holds the search text. fetchSuggestions sends that text to a CMS find
 * endpoint over OkHttp, parses the JSON into a SearchResponse, turns season and series hits into
 * SearchSuggestion objects and returns them as rows of a MatrixCursor. onCreate must run first,
 * since it builds the uriMatcher and httpClient fields that the other methods read. Insert, delete
 * and update throw, and getType returns null.
 */
package com.ixnevel.torvenor.util.android_search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import app.platform.PlatformServices;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import media.catalog.AmazonPurchasingClient;
import media.catalog.SearchResponse;
import media.catalog.SubtitleMode;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import search.SearchSuggestion;

@Instrumented
public class AndroidSearchContentProvider extends ContentProvider {

    /**
     * MatrixCursor.addRow takes values by position, so this order must match the value order built
     * in buildRow.
     */
    public final String[] columns = new String[]{
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
    };

    /**
     * This field and httpClient are set in onCreate and stay null until then.
     */
    public UriMatcher uriMatcher;
    public OkHttpClient httpClient;

    public final UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // The bare suggestion path maps to code 0 and the path with a trailing query segment to
        // code 1; query() only acts on the second, and requires a non-empty last segment.
        uriMatcher.addURI("com.ixnevel.torvenor", "/search/" + SearchManager.SUGGEST_URI_PATH_QUERY, 0);
        uriMatcher.addURI("com.ixnevel.torvenor", "/search/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 1);

        return uriMatcher;
    }

    /**
     * Seven values map by position to columns, so adding or reordering a column needs the same
     * change here. The intent action is the constant GLOBALSEARCH for every row.
     */
    public final Object[] buildRow(SearchSuggestion result) {
        return new Object[] {
                result.getId(),
                result.getTitle(),
                result.getDescription(),
                result.getCardImage(),
                result.getContentType(),
                "GLOBALSEARCH",
                result.getDataId()
        };
    }

    /**
     * Seasons come before series, and index keeps counting across both loops, so the first
     * constructor argument runs 0, 1, 2 over all kept hits. Hits with null metadata are dropped
     * without taking a number. Example: two seasons, the second without metadata, then one series,
     * get 0 and 1.
     */
    public final List<SearchSuggestion> buildSuggestions(SearchResponse searchResults) {
        List<SearchSuggestion> suggestions = new ArrayList<>();
        int index = 0;

        for (AmazonPurchasingClient season : searchResults.seasonHits) {
            if (season.metadata == null) {
                continue;
            }

            SearchSuggestion suggestion = new SearchSuggestion(index++, 0, 0, season);

            suggestions.add(suggestion);
        }

        for (SubtitleMode series : searchResults.seriesHits) {
            if (series.metadata == null) {
                continue;
            }

            SearchSuggestion suggestion = new SearchSuggestion(index++, 0, 0, series);

            suggestions.add(suggestion);
        }

        return suggestions;
    }

    // CMS search endpoint for the given query
    public final String buildSearchUrl(String query) {
        // Uri.encode percent-encodes the query so that spaces and reserved characters don't break
        // the q parameter, so "a b" becomes "a%20b". The base URL is joined directly, so it must
        // end with a slash.
        return PlatformServices.PlatformServicesHolder.getInstance().getAppInfo().getStrings().getBaseUrl() + "cms/find?property=acorn&q=" + Uri.encode(query);

    }

    @Override
    public boolean onCreate() {
        uriMatcher = buildUriMatcher();

        // BODY level logs the headers and bodies of every request and response. Only the connect
        // timeout is set here, so the other timeouts keep OkHttp defaults.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only code 1 carries a query; the bare path, or a missing or empty last segment, returns
        // null.
        if (uriMatcher.match(uri) == 1
                && uri.getLastPathSegment() != null
                && !uri.getLastPathSegment().isEmpty())
        {
            String query = uri.getLastPathSegment();

            // Any failure in the network call or the parsing is printed and turns into a null
            // result, so it never reaches the caller.
            try {
                return fetchSuggestions(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public final Cursor fetchSuggestions(String query) throws Exception {
        Request.Builder requestBuilder = new Request.Builder()
                .url(buildSearchUrl(query))
                .get();
        Request request = !(requestBuilder instanceof Request.Builder)
                ? requestBuilder.build()
                : OkHttp3Instrumentation.build(requestBuilder);

        OkHttpClient client = httpClient;
        // execute() blocks the calling thread until a response arrives or the call throws, for
        // example when the 10-second connect timeout runs out.
        Response response = (!(client instanceof OkHttpClient)
                ? client.newCall(request)
                : OkHttp3Instrumentation.newCall(client, request)).execute();
        Cursor suggestionsCursor = null;

        // Only a 2xx response with a body is parsed. Any other response is closed in the else
        // branch, and the method returns null.
        if (response.isSuccessful() && response.code() >= 200 && response.code() <= 299 && response.body() != null) {
            String strResponse = response.body().string();
            response.body().close();

            Log.d("SearchContentProvider", strResponse);

            Gson gson = new Gson();
            SearchResponse searchResults = GsonInstrumentation.fromJson(gson, strResponse, SearchResponse.class);

            List<SearchSuggestion> suggestionHits = buildSuggestions(searchResults);

            // A parsed response always yields a cursor, which is empty when no hits survive.
            // Callers can therefore tell "no results" apart from a failed request, which returns
            // null.
            suggestionsCursor = new MatrixCursor(columns);

            if (!suggestionHits.isEmpty()) {
                for (SearchSuggestion suggestionHit : suggestionHits) {
                    ((MatrixCursor) suggestionsCursor).addRow(buildRow(suggestionHit));
                }
            }
        } else {
            response.close();
        }

        return suggestionsCursor;
    }


    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert is not implemented.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete is not implemented.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update is not implemented.");
    }
}
