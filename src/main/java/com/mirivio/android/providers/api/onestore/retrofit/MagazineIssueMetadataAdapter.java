/*
 * Deserializes magazine issue metadata with a private Gson on which DownloadUrlAdapter is
 * registered, so DownloadUrl values inside an issue get their enum fields set. It then converts
 * the IssueDate string to a long.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class MagazineIssueMetadataAdapter implements JsonDeserializer<MagazineIssueMetadata> {

    /**
     * Built once from the injected DownloadUrlAdapter and reused. Because it lacks this adapter,
     * fromJson on typeOfT does not call back into deserialize.
     */
    private final Gson mGson;

    MagazineIssueMetadataAdapter(DownloadUrlAdapter downloadUrlAdapter) {
        mGson = new GsonBuilder()
                .registerTypeAdapter(DownloadUrl.class, downloadUrlAdapter)
                .create();
    }

    @Override
    public MagazineIssueMetadata deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        MagazineIssueMetadata metadata = mGson.fromJson(json, typeOfT);
        parseIssueDate(json, metadata);
        return metadata;
    }

    /**
     * Without an IssueDate member, mIssueDate keeps whatever the Gson pass left in it.
     */
    private void parseIssueDate(JsonElement json, MagazineIssueMetadata metadata) {
        JsonElement issueDate = json.getAsJsonObject().get("IssueDate");
        if (issueDate != null) {
            metadata.mIssueDate = DateUtil.parseDateStringToLong(issueDate.getAsString());
        }
    }

}
