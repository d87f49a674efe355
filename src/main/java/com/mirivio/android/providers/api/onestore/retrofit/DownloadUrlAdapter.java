/*
 * Turns a download URL JSON object into a DownloadUrl. A plain Gson pass fills the ordinary
 * fields, then the DrmType, Platform and Format strings are mapped onto enum fields by constant
 * name. Each parse step reads only its own key and writes only its own field.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.mirivio.android.providers.api.onestore.enums.DRMType;
import com.mirivio.android.providers.api.onestore.enums.Platforms;
import com.mirivio.android.providers.api.onestore.enums.UrlFormat;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class DownloadUrlAdapter implements JsonDeserializer<DownloadUrl> {

    @Override
    public DownloadUrl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // BASIC_GSON does the base mapping instead of context, because deserializing the same type
        // through context would come back into this adapter.
        DownloadUrl downloadUrl =  RetrofitFactory.BASIC_GSON.fromJson(json, typeOfT);
        parseDrmType(json, downloadUrl);
        parsePlatform(json, downloadUrl);
        parseUrlFormat(json, downloadUrl);
        return downloadUrl;
    }

    /**
     * An absent Format key leaves urlFormat as the first pass set it. A value that matches no
     * UrlFormat constant name exactly (the match is case-sensitive) sets it to null through
     * orNull. Platform and DrmType follow the same rule.
     */
    private void parseUrlFormat(JsonElement json, DownloadUrl downloadUrl) {
        JsonElement jsonUrlFormat = json.getAsJsonObject().get("Format");
        if (jsonUrlFormat != null) {
            Optional<UrlFormat> optionalUrlFormat = Enums.getIfPresent(UrlFormat.class, jsonUrlFormat.getAsString());
            downloadUrl.urlFormat = optionalUrlFormat.orNull();
        }
    }

    private void parsePlatform(JsonElement json, DownloadUrl downloadUrl) {
        JsonElement jsonPlatform = json.getAsJsonObject().get("Platform");
        if (jsonPlatform != null) {
            Optional<Platforms> optionalPlatform = Enums.getIfPresent(Platforms.class, jsonPlatform.getAsString());
            downloadUrl.platform = optionalPlatform.orNull();
        }
    }

    private void parseDrmType(JsonElement json, DownloadUrl downloadUrl) {
        JsonElement jsonDRMType = json.getAsJsonObject().get("DrmType");
        if (jsonDRMType != null) {
            Optional<DRMType> optionalDRMType = Enums.getIfPresent(DRMType.class, jsonDRMType.getAsString());
            downloadUrl.drmType = optionalDRMType.orNull();
        }
    }

}
