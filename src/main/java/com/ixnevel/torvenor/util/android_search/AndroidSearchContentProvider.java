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

import of.b0_2;
import okhttp3.OkHttpClient;
import of.z_2;

import search.SearchSuggestion;

/**
 * Serves search suggestions by querying the remote catalog on each lookup. Only querying is
 * supported; writes always throw.
 */
@Instrumented
public class AndroidSearchContentProvider extends ContentProvider {

    /**
     * Column order must match the value order in buildRow, because MatrixCursor maps values by
     * position.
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

    public UriMatcher uriMatcher;
    public w_2 httpClient;

    public final UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Both the bare suggestion path and the path with a trailing query segment map to code 1;
        // query() only acts on the second, because it requires a non-empty last segment.
        uriMatcher.addURI("com.ixnevel.torvenor", "/search/" + SearchManager.SUGGEST_URI_PATH_QUERY, 1);
        uriMatcher.addURI("com.ixnevel.torvenor", "/search/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 1);

        return uriMatcher;
    }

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
     * Season hits come before series hits. Ids run on across both loops, so ids stay unique within
     * one response and match list order. Hits without metadata are skipped and take no id.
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
        // The query is URI-encoded so spaces and reserved characters cannot break the query
        // string.
        return PlatformServices.instance.getAppInfo().getStrings().getBaseUrl() + "cms/find?property=acorn&q=" + Uri.encode(query);

    }

    @Override
    public boolean onCreate() {
        uriMatcher = buildUriMatcher();

        yf.a_2 loggingInterceptor = new yf.a_2();
        // BODY level logs full request and response bodies.
        loggingInterceptor.e(yf.a_2.a_3.BODY);

        httpClient = new w_2.b_2()
                .a(loggingInterceptor)
                .c(10, TimeUnit.SECONDS)
                .b();

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Code 1 also matches the bare path, so a missing or empty last segment is rejected here
        // and returns null.
        if (uriMatcher.match(uri) == 1
                && uri.getLastPathSegment() != null
                && !uri.getLastPathSegment().isEmpty())
        {
            String query = uri.getLastPathSegment();

            try {
                return fetchSuggestions(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public final Cursor fetchSuggestions(String query) throws Exception {
        z_2.a_2 requestBuilder = new z_2.a_2()
                .i(buildSearchUrl(query))
                .c();
        // With the declared type, the instanceof check always holds, so the instrumented build and
        // call are always taken.
        z_2 request = !(requestBuilder instanceof z_2.a_2)
                ? requestBuilder.b()
                : OkHttp3Instrumentation.build(requestBuilder);

        w_2 client = httpClient;
        b0_2 response = (!(client instanceof w_2)
                ? client.b(request)
                : OkHttp3Instrumentation.newCall(client, request)).execute();
        Cursor suggestionsCursor = null;

        // Only a 2xx reply with a body is parsed. Any other reply closes the response and the
        // method returns null, not an empty cursor.
        if (response.n() && response.d() >= 200 && response.d() <= 299 && response.a() != null) {
            String strResponse = response.a().string();
            // The body is read in full before closing, so the string is still usable afterwards.
            response.a().close();

            Log.d("SearchContentProvider", strResponse);

            e_2 gson = new e_2();
            SearchResponse searchResults = GsonInstrumentation.fromJson(gson, strResponse, SearchResponse.class);

            List<SearchSuggestion> suggestionHits = buildSuggestions(searchResults);

            // A successful reply with no usable hits still gives an empty cursor, which differs
            // from the null returned on failure.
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
