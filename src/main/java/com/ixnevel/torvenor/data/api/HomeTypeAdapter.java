package com.ixnevel.torvenor.data.api;

import j9.JsonDeserializationContext;
import j9.JsonDeserializer;
import j9.JsonElement;
import j9.JsonObject;
import j9.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

import l3.BrowseAllItems;
import l3.Carousel;
import l3.ScheduleEntry;

import o9.TypeToken;

/**
 * Turns the home feed array into one BrowseAllItems, picking sections by their "name" field;
 * sections with other names are ignored.
 */
public class HomeTypeAdapter implements JsonDeserializer<BrowseAllItems> {

    @Override
    public BrowseAllItems deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Each section stays null if the feed lacks it, so BrowseAllItems can receive null for any
        // of the three.
        Carousel carousel = null;
        List<ScheduleEntry> categories = null;
        List<Object> browseItems = null;
        for (JsonElement element : json.getAsJsonArray()) {
            // The cast assumes every array element is an object; any other element throws
            // ClassCastException.
            JsonObject jsonObject = (JsonObject) element;
            JsonElement nameElement = jsonObject.v("name");
            // Name matching is exact and case-sensitive; if a name repeats, the later section
            // overwrites the earlier one.
            if (nameElement != null && nameElement.getAsString().equals("Carousel")) {
                List<Carousel.CarouselItem> jsonCarouselItems =
                        context.deserialize(
                                jsonObject.v("media").getAsJsonArray(), new TypeToken<List<Carousel.CarouselItem>>() {
                                }.getType());
                carousel = new Carousel(jsonCarouselItems);

            } else if (nameElement != null && nameElement.getAsString().equals("Categories")) {
                categories = context.deserialize(
                        jsonObject.v("options").getAsJsonArray(), new TypeToken<List<ScheduleEntry>>() {
                        }.getType());
            } else if (nameElement != null && nameElement.getAsString().equals("Browse")) {
                // Browse options are read as plain Objects, so the result holds generic maps and
                // lists, not typed models.
                browseItems = context.deserialize(
                        jsonObject.v("options").getAsJsonArray(), new TypeToken<List<Object>>() {
                        }.getType());
            }
        }

        return new BrowseAllItems(carousel, categories, browseItems);
    }
}
