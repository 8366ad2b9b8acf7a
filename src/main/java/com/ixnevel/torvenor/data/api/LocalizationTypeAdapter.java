/*
 * Builds a Localization from a JSON array of objects. Each object carries a "languages" map of key
 * to display name and a "tr" map of language key to a "content" object of id-to-text pairs. Every
 * languages entry becomes a LanguageName. Every tr entry becomes one inner map of trimmed texts,
 * stored under its trimmed, lower-cased language key. Both collections are filled across all array
 * elements before the Localization is built.
 */
package com.ixnevel.torvenor.data.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localization.LanguageName;
import localization.Localization;

public class LocalizationTypeAdapter implements JsonDeserializer<Localization> {

    @Override
    public Localization deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The outer key is the normalised language key and the inner map goes from entry id to
        // text. A key repeated across elements, or one differing only in case or surrounding
        // spaces, replaces the earlier inner map instead of merging with it.
        HashMap<String, HashMap<String, String>> localizationContent = new HashMap<>();

        // Names are appended in order of appearance and not de-duplicated, so a language listed in
        // two elements appears twice.
        List<LanguageName> languageNames = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            JsonObject jsonObject = (JsonObject) element;

            JsonObject languages = (JsonObject) jsonObject.get("languages");

            for (Map.Entry<String, JsonElement> languageEntry : languages.entrySet()) {
                String key = languageEntry.getKey();
                String value = languageEntry.getValue().getAsString();
                languageNames.add(new LanguageName(key, value));
            }

            JsonObject entriesWrapper = (JsonObject) jsonObject.get("tr");

            for (Map.Entry<String, JsonElement> languagePairKey : entriesWrapper.entrySet()) {
                // For example, " EN " and "en" both end up under "en".
                String localizationLangKey = languagePairKey.getKey().trim().toLowerCase();
                HashMap<String, String> entriesId = new HashMap<>();
                JsonObject entriesId_X_descriptionKey = (JsonObject) languagePairKey.getValue();

                JsonObject entriesId_X_descriptionValue = (JsonObject) entriesId_X_descriptionKey.get("content");

                for (Map.Entry<String, JsonElement> entryID : entriesId_X_descriptionValue.entrySet()) {
                    String id = entryID.getKey();
                    JsonElement jsonElement = entryID.getValue();
                    // Null texts are skipped, so their ids are absent from the inner map rather
                    // than mapped to null.
                    if (jsonElement.isJsonNull()) {
                        continue;
                    }

                    String description = jsonElement.getAsString().trim();
                    entriesId.put(id, description);
                }
                localizationContent.put(localizationLangKey, entriesId);
            }
        }
        return new Localization(languageNames, localizationContent);
    }
}
