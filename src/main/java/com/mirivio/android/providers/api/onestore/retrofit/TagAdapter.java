/*
 * Deserializes a Tag. BASIC_GSON maps the fields, then the creation and last-modified date strings
 * are replaced with millisecond values, and either one becomes 0 when missing or empty.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.util.JsonUtil;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class TagAdapter implements JsonDeserializer<Tag> {

    @Override
    public Tag deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
        final Tag tag = RetrofitFactory.BASIC_GSON.fromJson(json, Tag.class);
        // Calling getAsJsonObject requires the input to be a JSON object; any other element
        // throws.
        final JsonObject jsonObject = json.getAsJsonObject();

        final String creationDate = JsonUtil.getString("CreationDate", jsonObject);
        final String lastModified = JsonUtil.getString("LastModified", jsonObject);

        // TextUtils.isEmpty treats null and "" alike, so both give 0 instead of reaching the
        // parser.
        final long dateCreated = TextUtils.isEmpty(creationDate) ? 0 : DateUtil.parseDateStringToLong(creationDate);
        final long dateLastModified = TextUtils.isEmpty(lastModified) ? 0 :  DateUtil.parseDateStringToLong(lastModified);

        tag.mDateCreated = dateCreated;
        tag.mDateLastModified = dateLastModified;

        return tag;
    }
}
