/*
 * Base deserializer for entitlement types. A private Gson fills the subclass type and routes
 * nested Period and ReadingState values through the injected adapters. The Created and
 * LastModified strings are then converted to longs by DateUtil and stored on the entitlement.
 * Subclasses call super.deserialize and add their own fields afterwards.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.entitlements.Entitlement;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

import java.lang.reflect.Type;

abstract class EntitlementAdapter<T extends Entitlement> implements JsonDeserializer<T> {
	private final PeriodAdapter mPeriodAdapter;
	private final ReadingStateAdapter mReadingStateAdapter;
	/**
	 * Built once per adapter and reused on every call. Because this adapter is not registered on
	 * it, fromJson on typeOfT does not recurse.
	 */
	final Gson mGson;
	
    EntitlementAdapter(PeriodAdapter periodAdapter, ReadingStateAdapter readingStateAdapter) {
        this.mPeriodAdapter = periodAdapter;
        this.mReadingStateAdapter = readingStateAdapter;

        // getGson reads both adapter fields, so it must run after they are assigned; otherwise it
        // would hand null adapters to GsonBuilder.
        mGson = getGson();
    }
	
	@Override
	public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		T entitlement = null;
		entitlement = mGson.fromJson(json, typeOfT);

		// Neither member is null-checked, so every entitlement object must carry both Created and
		// LastModified as strings.
		String dateCreatedStr = json.getAsJsonObject().get("Created").getAsString();
		String dateModifiedStr = json.getAsJsonObject().get("LastModified").getAsString();
		long dateCreated = DateUtil.parseDateStringToLong(dateCreatedStr);
		long dateModified = DateUtil.parseDateStringToLong(dateModifiedStr);

		entitlement.mDateCreated = dateCreated;
		entitlement.mDateLastModified = dateModified;

		return entitlement;
	}

    Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Period.class, mPeriodAdapter)
                .registerTypeAdapter(ReadingState.class, mReadingStateAdapter)
                .create();
    }
	
}
