/*
 * Converts bookmark locations between Location objects and JSON in both directions, using the
 * Value, Type and Source members. Type is the only member with special handling, carried as the
 * text of a BookmarkType constant.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class LocationAdapter implements JsonDeserializer<Location>, JsonSerializer<Location> {

    @Override
    public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
        // Builds the object by hand. A null type is added as a JSON null member rather than left
        // out.
        JsonObject jsonLocation = new JsonObject();
        jsonLocation.addProperty("Value", src.mValue);
        BookmarkType type = src.mType;
        jsonLocation.addProperty("Type", type == null ? null : type.toString());
        jsonLocation.addProperty("Source", src.mSource);
        return jsonLocation;
    }

    @Override
    public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Location location = RetrofitFactory.BASIC_GSON.fromJson(json, typeOfT);
        parseType(json, location);
        return location;
    }

    /**
     * Type is read back by constant name through Enums.getIfPresent, so the round trip holds only
     * while BookmarkType.toString returns that name. Unknown or differently cased text gives null,
     * and a missing Type keeps what BASIC_GSON set.
     */
    private void parseType(JsonElement json, Location location) {
        JsonElement jsonType = json.getAsJsonObject().get("Type");
        if (jsonType != null) {
            Optional<BookmarkType> optionalType = Enums.getIfPresent(BookmarkType.class, jsonType.getAsString());
            location.mType = optionalType.orNull();
        }
    }

}
