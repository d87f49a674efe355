/*
 * Deserializes a readable entitlement in two stages. The base EntitlementAdapter fills the
 * Gson-mapped fields, the nested period and reading state, and the creation and modification
 * dates. This class then maps the Accessibility, Status and OriginCategory strings onto enum
 * fields by constant name. Each step reads one key and writes one field, so the three can run in
 * any order.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

import java.lang.reflect.Type;

import javax.inject.Singleton;

@Singleton
final class ReadableEntitlementAdapter extends EntitlementAdapter<ReadableEntitlement> {

    /**
     * Passes the adapters straight to the base class, whose constructor builds the Gson from them.
     */
    ReadableEntitlementAdapter(PeriodAdapter periodAdapter, ReadingStateAdapter readingStateAdapter) {
        super(periodAdapter, readingStateAdapter);
    }

	@Override
	public ReadableEntitlement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // super.deserialize must come first, since the parse steps write into the object it
        // returns.
        ReadableEntitlement entitlement = super.deserialize(json, typeOfT, context);
        parseAccessibility(json, entitlement);
        parseStatus(json, entitlement);
        parseOriginCategory(json, entitlement);
        return entitlement;
	}

    /**
     * A missing Accessibility member leaves mAccessibility as the Gson pass set it. A string with
     * no exactly matching constant name (compared case-sensitively) sets it to null. Status and
     * OriginCategory below follow the same rule.
     */
    private void parseAccessibility(JsonElement json, ReadableEntitlement entitlement) {
        JsonElement jsonAccessibility = json.getAsJsonObject().get("Accessibility");
        if (jsonAccessibility != null) {
            Optional<ReadableEntitlementAccessibility> optionalAccessibility = Enums.getIfPresent(ReadableEntitlementAccessibility.class, jsonAccessibility.getAsString());
            entitlement.mAccessibility = optionalAccessibility.orNull();
        }
    }

    private void parseStatus(JsonElement json, ReadableEntitlement entitlement) {
        JsonElement jsonStatus = json.getAsJsonObject().get("Status");
        if (jsonStatus != null) {
            Optional<ReadableEntitlementStatus> optionalReadableEntitlementStatus = Enums.getIfPresent(ReadableEntitlementStatus.class, jsonStatus.getAsString());
            entitlement.mStatus = optionalReadableEntitlementStatus.orNull();
        }
    }

    private void parseOriginCategory(JsonElement json, ReadableEntitlement entitlement) {
        JsonElement jsonOriginCategory = json.getAsJsonObject().get("OriginCategory");
        if (jsonOriginCategory != null) {
            Optional<OriginCategory> optionalOriginCategory = Enums.getIfPresent(OriginCategory.class, jsonOriginCategory.getAsString());
            entitlement.mOriginCategory = optionalOriginCategory.orNull();
        }
    }
	
}
