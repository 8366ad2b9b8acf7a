/*
 * Stand-in for the Brightcove player SDK, which no registry serves here: a plain player written
 * from the app's calls, with only the members they use. It renders nothing; its video view
 * "plays" by moving its position with the clock and sends the events the app listens for.
 */
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Video;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks a video up with the playback API, at the base URL of the app's endpoint setting (the
 * stand-in server), and answers on the main thread.
 */
public class Catalog {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final EventEmitter eventEmitter;
    private final String accountId;
    private final String policyKey;
    private final String baseUrl;

    public Catalog(EventEmitter eventEmitter, String accountId, String policyKey) {
        this(eventEmitter, accountId, policyKey, defaultBaseUrl());
    }

    public Catalog(EventEmitter eventEmitter, String accountId, String policyKey, String baseUrl) {
        this.eventEmitter = eventEmitter;
        this.accountId = accountId;
        this.policyKey = policyKey;
        this.baseUrl = baseUrl;
    }

    private static String defaultBaseUrl() {
        Properties settings = new Properties();
        try (InputStream in = Catalog.class.getResourceAsStream("/app/services/endpoints.properties")) {
            settings.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no endpoint setting", e);
        }
        return settings.getProperty("server.url") + "edge.api.brightcove.com/";
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        find(videoId, listener);
    }

    public void findVideoByReferenceID(String referenceId, VideoListener listener) {
        find("ref:" + referenceId, listener);
    }

    private void find(final String videoId, final VideoListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Request request = new Request.Builder()
                    .url(baseUrl + "playback/v1/accounts/" + accountId + "/videos/" + videoId)
                    .header("BCOV-Policy", policyKey)
                    .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    final int code = response.code();
                    main.post(() -> {
                        listener.onError(Collections.singletonList(new CatalogError("HTTP " + code + " for " + videoId)));
                        // The player hears of a video that the catalogue does not know.
                        if (code == 404) eventEmitter.emit(EventType.SOURCE_NOT_FOUND);
                    });
                    return;
                }
                final Video video = parse(JsonParser.parseString(body).getAsJsonObject());
                main.post(() -> listener.onVideo(video));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onError(Collections.singletonList(new CatalogError(e.toString()))));
            }
        }, "catalog").start();
    }

    private static Video parse(JsonObject json) {
        List<String> languages = new ArrayList<>();
        if (json.has("text_tracks")) {
            for (JsonElement track : json.getAsJsonArray("text_tracks")) {
                languages.add(track.getAsJsonObject().get("srclang").getAsString());
            }
        }
        // Only the first source is kept, whatever its type; the SDK's video keeps every source of
        // the response.
        String source = json.getAsJsonArray("sources").get(0).getAsJsonObject().get("src").getAsString();
        return new Video(json.get("id").getAsString(), json.get("name").getAsString(),
                json.get("duration").getAsLong(), source, languages);
    }
}
