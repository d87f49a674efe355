/*
 * Deserializes a book subscription entitlement. The inherited EntitlementAdapter logic runs first
 * and produces the base entitlement. Four private passes then read the raw element and set the
 * billing date, end date, active phase and subscription status on that same object. Each pass
 * leaves its field as the base left it when the key is absent. getGson supplies a Gson instance
 * that registers its own Period and sliding-window policy adapters.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.Phases;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SlidingWindowDeviceContentAccessPolicy;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class BookSubscriptionEntitlementAdapter extends EntitlementAdapter<BookSubscriptionEntitlement> {
    BookSubscriptionEntitlementAdapter(PeriodAdapter periodAdapter, ReadingStateAdapter readingStateAdapter) {
        super(periodAdapter, readingStateAdapter);
    }

    @Override
    public BookSubscriptionEntitlement deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) {
        // The four passes must run after the base call because they mutate the entitlement it
        // returns. Their relative order does not matter, since each writes a different field.
        BookSubscriptionEntitlement entitlement = super.deserialize(element, typeOfT, context);
        parseNextBillingDate(element, entitlement);
        parseEndDate(element, entitlement);
        parsePhases(element, entitlement);
        parseSubscriptionStatus(element, entitlement);
        return entitlement;
    }

    private void parsePhases(JsonElement element, BookSubscriptionEntitlement entitlement) {
        JsonObject jsonObject = element.getAsJsonObject();
        // getAsJsonArray returns null for a missing "Phases" key, and the early return keeps
        // mPhases unchanged.
        JsonArray phases = jsonObject.getAsJsonArray("Phases");
        if (phases == null) {
            return;
        }

        // Every phase flagged active overwrites mPhases, so the last active one wins. For example,
        // with [A inactive, B active, C active], mPhases ends up built from C. If no phase is
        // active, the field is not touched.
        for(JsonElement phaseElement : phases){
            JsonElement isCurrentlyActive = phaseElement.getAsJsonObject().get("IsCurrentlyActivePhase");
            if(isCurrentlyActive != null && isCurrentlyActive.getAsBoolean()){
                // mGson is inherited from EntitlementAdapter and is used to map the whole phase
                // object onto Phases.
                entitlement.mPhases = mGson.fromJson(phaseElement, Phases.class);
            }
        }
    }

    private void parseSubscriptionStatus(JsonElement element, BookSubscriptionEntitlement entitlement) {
        JsonObject jsonObject = element.getAsJsonObject();
        JsonElement endDateElement = jsonObject.get("SubscriptionStatus");
        if(endDateElement != null){
            // A status string with no matching SubscriptionStatus constant stores null. A missing
            // key leaves the field unchanged.
            entitlement.mSubscriptionStatus = Enums.getIfPresent(SubscriptionStatus.class, endDateElement.getAsString()).orNull();

        }
    }

    private void parseEndDate(JsonElement element, BookSubscriptionEntitlement entitlement) {
        JsonObject jsonObject = element.getAsJsonObject();
        JsonElement endDateElement = jsonObject.get("EndDate");
        if(endDateElement != null){
            // DateUtil converts the date string to a long, and that number is stored on the
            // entitlement.
            entitlement.mEndDate = DateUtil.parseDateStringToLong(endDateElement.getAsString());
        }
    }

    private void parseNextBillingDate(JsonElement element, BookSubscriptionEntitlement entitlement) {
        JsonObject jsonObject = element.getAsJsonObject();
        JsonElement endDateElement = jsonObject.get("NextBillingDate");
        if(endDateElement != null){
            entitlement.mNextBillingDate = DateUtil.parseDateStringToLong(endDateElement.getAsString());
        }
    }

    /**
     * Both type adapters are created fresh with new here. The injected PeriodAdapter passed to the
     * constructor is not the one used.
     */
    @Override
    Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Period.class, new PeriodAdapter())
                .registerTypeAdapter(SlidingWindowDeviceContentAccessPolicy.class, new SlidingWindowDeviceContentAccessPolicyAdapter())
                .create();
    }
}
