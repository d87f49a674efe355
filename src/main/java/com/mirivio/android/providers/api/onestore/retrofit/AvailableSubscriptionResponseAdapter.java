/*
 * Gson deserializer that reads a JSON array of subscriptions and builds one
 * AvailableSubscriptionResponse from the first subscription and that subscription's first tier. It
 * takes CrossRevisionId and Id from the first array element and Id from the first entry of its
 * Tiers array. If either array is empty or any of the three keys is missing, it returns null, so
 * callers must handle a null result. Dagger supplies the instance through the generated enum
 * factory.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscriptionResponse;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The class holds no state, so one scoped instance serves every deserialization.
 */
@Singleton
final class AvailableSubscriptionResponseAdapter implements JsonDeserializer<AvailableSubscriptionResponse> {

    @Inject
    AvailableSubscriptionResponseAdapter() {
    }

    @Override
    public AvailableSubscriptionResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        AvailableSubscriptionResponse availableSubscriptionResponse = null;
        // getAsJsonArray throws IllegalStateException when the element is not an array, so the
        // response body has to be a JSON array.
        JsonArray jsonArray = json.getAsJsonArray();
        if (jsonArray != null && jsonArray.size() != 0) {
            // Only the first subscription is read. Any further elements are ignored.
            JsonElement subscription = jsonArray.get(0);
            // getAsJsonObject throws if the first element is not a JSON object, so each
            // subscription entry is expected to be an object.
            JsonElement subCrossRevisionIdElem = subscription == null ? null : subscription.getAsJsonObject().get("CrossRevisionId");
            if (subCrossRevisionIdElem != null) {
                String subCrossRevisionId;
                JsonElement tiers = subscription.getAsJsonObject().get("Tiers");
                JsonElement tierId = null;
                if (tiers != null) {
                    JsonArray tiersJsonArray = tiers.getAsJsonArray();
                    if (tiersJsonArray != null && tiersJsonArray.size() != 0) {
                        // Only the first tier is used, so a subscription with several tiers always
                        // reports its first one.
                        JsonElement tier = tiersJsonArray.get(0);
                        if (tier != null) {
                            tierId = tier.getAsJsonObject().get("Id");
                            if (tierId != null) {
                                JsonElement subscriptionId = subscription.getAsJsonObject().get("Id");
                                if (subscriptionId != null) {
                                    // The strings are read only after all three elements are known
                                    // to exist, so a partial object is never built. For example,
                                    // [{"CrossRevisionId":"c","Id":"s","Tiers":[{"Id":"t"}]}]
                                    // gives ("c", "s", "t").
                                    subCrossRevisionId = subCrossRevisionIdElem.getAsString();
                                    String subId = subscriptionId.getAsString();
                                    String tierIdString = tierId.getAsString();
                                    availableSubscriptionResponse = new AvailableSubscriptionResponse(subCrossRevisionId, subId, tierIdString);
                                }
                            }
                        }
                    }
                }
            }
        }
        return availableSubscriptionResponse;
    }

}
