/*
 * Deserializes audiobook subscription details in two passes. First the plain Gson instance fills
 * the simple fields. Then the adapter reads the dates and the membership status straight from the
 * raw JSON object and overwrites those three fields with converted values. AdapterUtils supplies
 * the lookups for keys that may be absent.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus;

import java.lang.reflect.Type;

final class AudiobookSubscriptionDetailsAdapter implements JsonDeserializer<AudiobookSubscriptionDetails> {
    private final AdapterUtils mUtils;

    AudiobookSubscriptionDetailsAdapter(AdapterUtils utils) {
        this.mUtils = utils;
    }

    @Override
    public AudiobookSubscriptionDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // BASIC_GSON is used rather than the incoming context, so this adapter is not invoked
        // again for the same type. Anything Gson wrote to the three fields below is replaced
        // afterwards.
        AudiobookSubscriptionDetails details = RetrofitFactory.BASIC_GSON.fromJson(json, AudiobookSubscriptionDetails.class);

        // Assumes the element is a JSON object; Gson's getAsJsonObject throws
        // IllegalStateException for arrays or primitives.
        JsonObject root = json.getAsJsonObject();
        String nextBillingDate = mUtils.getStringSafely(root, "NextBillingDate");
        String nextCreditDate = mUtils.getStringSafely(root, "NextCreditDate");
        String status = mUtils.getStringSafely(root, "MembershipStatus");

        // A missing date is stored as 0, not null, so 0 means "no date" to readers of these
        // fields.
        details.mNextBillingDate = this.getDate(nextBillingDate);
        details.mNextCreditDate = this.getDate(nextCreditDate);
        details.mMembershipStatus = this.getStatus(status);

        return details;
    }

    private AudiobookSubscriptionMembershipStatus getStatus(String status) {
        // Null becomes an empty string before the lookup. The empty string matches no enum
        // constant, so it falls back to Inactive.
        String statusToCheck = status == null ? "" : status;

        // The match against constant names is exact and case-sensitive, and any unmatched value
        // becomes Inactive.
        return Enums.getIfPresent(AudiobookSubscriptionMembershipStatus.class, statusToCheck).or(
                AudiobookSubscriptionMembershipStatus.Inactive);

    }

    private long getDate(String date) {
        return date == null ? 0 : DateUtil.parseDateStringToLong(date);
    }
}
