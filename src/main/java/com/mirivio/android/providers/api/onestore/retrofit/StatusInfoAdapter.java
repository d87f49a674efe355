/*
 * Converts StatusInfo to and from JSON. Reading lets BASIC_GSON map the fields, then overwrites
 * the three dates with parsed millisecond values and the status with an enum constant. Writing
 * emits each date and the status only when non-null, and always emits TimesStartedReading.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class StatusInfoAdapter implements JsonDeserializer<StatusInfo>,JsonSerializer<StatusInfo> {

    /**
     * Reads the four string values; a null result counts as absent.
     */
    private final AdapterUtils mUtils;

    StatusInfoAdapter(AdapterUtils utils) {
        mUtils = utils;
    }

    @Override
    public StatusInfo deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // Reflective mapping runs first, so the four assignments below overwrite whatever it put
        // in those fields.
        final StatusInfo status = RetrofitFactory.BASIC_GSON.fromJson(json, StatusInfo.class);
        final JsonObject jsonObject = json.getAsJsonObject();

        final String lastModified = mUtils.getStringSafely(jsonObject,"LastModified");
        final String lastTimeStartedReading = mUtils.getStringSafely(jsonObject,"LastTimeStartedReading");
        final String lastTimeFinished = mUtils.getStringSafely(jsonObject,"LastTimeFinished");
        final String statusString = mUtils.getStringSafely(jsonObject,"Status");

        // An absent date becomes 0 rather than null. A deserialized StatusInfo therefore always
        // has these three keys written back by serialize, with 0 passed to DateUtil.
        final long dateLastModified = (lastModified == null) ? 0 : DateUtil.parseDateStringToLong(lastModified);
        final long lastTimeStartedReadingMs = (lastTimeStartedReading == null) ? 0 : DateUtil.parseDateStringToLong(lastTimeStartedReading);
        final long lastTimeFinishedMs = (lastTimeFinished == null) ? 0 : DateUtil.parseDateStringToLong(lastTimeFinished);
        String safeString = !(statusString == null)? statusString : "";

        // Looks up the exact constant name. A missing status becomes an empty string, which
        // matches nothing, so it and any unknown name map to ReadingStatus.Undefined rather than
        // null.
        ReadingStatus readingStatus = Enums.getIfPresent(ReadingStatus.class, safeString).or(ReadingStatus.Undefined);

        status.mDateLastModified = dateLastModified;
        status.mLastTimeStartedReading = lastTimeStartedReadingMs;
        status.mLastTimeFinished = lastTimeFinishedMs;
        status.mReadingStatus = readingStatus;

        return status;
    }

    @Override
    public JsonElement serialize(final StatusInfo statusInfo, final Type typeOfT, final JsonSerializationContext context) {
        final JsonObject jsonObject = new JsonObject();

        if (statusInfo.mDateLastModified != null) {
            jsonObject.addProperty("LastModified",
                    DateUtil.getDateStringForRequest(statusInfo.mDateLastModified));
        }

        if (statusInfo.mLastTimeStartedReading != null) {
            jsonObject.addProperty("LastTimeStartedReading",
                    DateUtil.getDateStringForRequest(statusInfo.mLastTimeStartedReading));
        }

        if (statusInfo.mLastTimeFinished != null) {
            jsonObject.addProperty("LastTimeFinished",
                    DateUtil.getDateStringForRequest(statusInfo.mLastTimeFinished));
        }

        if (statusInfo.mReadingStatus != null) {
            // name() writes the constant name, the same form the deserializer looks up, so a
            // status survives a round trip unchanged.
            jsonObject.addProperty("Status", statusInfo.mReadingStatus.name());
        }

        // Written even when the other fields are skipped.
        jsonObject.addProperty("TimesStartedReading", statusInfo.mTimesStartedReading);

        return jsonObject;
    }
}
