/*
 * Turns a JSON array of named sections into one BrowseAllItems by scanning every element once and
 * picking out the sections named Carousel, Categories and Browse. Each recognised section's inner
 * array is handed back to Gson's context for deserializing. The three results then go to the
 * BrowseAllItems constructor.
 */
package com.ixnevel.torvenor.data.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

import app.home.BrowseAllItems;
import model.Carousel;
import media.schedule.ScheduleEntry;

import com.google.gson.reflect.TypeToken;

public class HomeTypeAdapter implements JsonDeserializer<BrowseAllItems> {

    @Override
    public BrowseAllItems deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Each of the three stays null when no element carries its name. Elements with another
        // name or no name are skipped. If two elements share a name, the later one replaces the
        // earlier result.
        Carousel carousel = null;
        List<ScheduleEntry> categories = null;
        List<Object> browseItems = null;
        for (JsonElement element : json.getAsJsonArray()) {
            // The cast throws ClassCastException if an array element is not a JSON object.
            JsonObject jsonObject = (JsonObject) element;
            JsonElement nameElement = jsonObject.get("name");
            if (nameElement != null && nameElement.getAsString().equals("Carousel")) {
                // A Carousel section reads its items from "media", while Categories and Browse
                // both read "options".
                List<Carousel.Item> jsonCarouselItems =
                        context.deserialize(
                                jsonObject.get("media").getAsJsonArray(), new TypeToken<List<Carousel.Item>>() {
                                }.getType());
                carousel = new Carousel(jsonCarouselItems);

            } else if (nameElement != null && nameElement.getAsString().equals("Categories")) {
                categories = context.deserialize(
                        jsonObject.get("options").getAsJsonArray(), new TypeToken<List<ScheduleEntry>>() {
                        }.getType());
            } else if (nameElement != null && nameElement.getAsString().equals("Browse")) {
                browseItems = context.deserialize(
                        jsonObject.get("options").getAsJsonArray(), new TypeToken<List<Object>>() {
                        }.getType());
            }
        }

        return new BrowseAllItems(carousel, categories, browseItems);
    }
}
