/*
 * Deserializes a SlidingWindowDeviceContentAccessPolicy. BASIC_GSON maps the plain fields, then a
 * new SyncSpecification is filled from the first entry of the SyncSpecifications array. Interval
 * count and unit type are read first, because the sync threshold in milliseconds is computed from
 * those two values.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.base.Enums;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.mirivio.android.providers.api.onestore.enums.IntervalUnitType;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SlidingWindowDeviceContentAccessPolicy;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SyncSpecification;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Singleton
final class SlidingWindowDeviceContentAccessPolicyAdapter
        implements JsonDeserializer<SlidingWindowDeviceContentAccessPolicy> {

    @Override
    public SlidingWindowDeviceContentAccessPolicy deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // BASIC_GSON has no adapter for this type, so the call maps fields reflectively and does
        // not recurse into this deserializer.
        SlidingWindowDeviceContentAccessPolicy dcap = RetrofitFactory.BASIC_GSON.fromJson(json, typeOfT);
        // Replaces whatever reflection mapped, so the result never has a null specification even
        // when the array is missing or empty. In that case every field keeps its default.
        dcap.mSyncSpecifications = new SyncSpecification();

        // Only the first entry of the SyncSpecifications array is used.
        JsonArray syncSpecs = json.getAsJsonObject().getAsJsonArray("SyncSpecifications");
        if (null != syncSpecs && syncSpecs.size() > 0) {
            JsonElement jsonSyncSpec = syncSpecs.get(0);
            if (null != jsonSyncSpec) {
                populateIntervalUnits(dcap, jsonSyncSpec);
                populateIntervalUnitType(dcap, jsonSyncSpec);
                final SyncSpecification syncSpec = dcap.mSyncSpecifications;
                populateSyncThreshold(syncSpec);
            }
        }

        return dcap;
    }

    private void populateIntervalUnits(SlidingWindowDeviceContentAccessPolicy dcap,
            JsonElement syncSpecElement) {
        final JsonElement unitsElement = syncSpecElement.getAsJsonObject().get("IntervalUnits");
        if (null != unitsElement) {
            // A missing key leaves mIntervalUnits null, which makes populateSyncThreshold skip the
            // threshold. A non-numeric value makes getAsInt throw.
            dcap.mSyncSpecifications.mIntervalUnits = unitsElement.getAsInt();
        }
    }

    private void populateIntervalUnitType(SlidingWindowDeviceContentAccessPolicy dcap,
            JsonElement syncSpecElement) {
        final JsonElement unitTypeElement = syncSpecElement.getAsJsonObject().get("IntervalUnitType");
        // A missing key becomes an empty string, which matches no constant, so the unit type ends
        // up null.
        final String unitTypeStr = (null != unitTypeElement) ? unitTypeElement.getAsString() : "";

        dcap.mSyncSpecifications.mIntervalUnitType =
                Enums.getIfPresent(IntervalUnitType.class, unitTypeStr).orNull();
    }

    /**
     * Sets the threshold only for Days or Hours, and only when units are present. For example, 3
     * Days gives 259,200,000 ms and 3 Hours gives 10,800,000 ms. Any other unit type leaves
     * mSyncThreshold untouched.
     */
    private void populateSyncThreshold(final SyncSpecification syncSpec) {
        final Integer intervalUnits = syncSpec.mIntervalUnits;
        if (null == intervalUnits) {
            return;
        }
        final IntervalUnitType intervalUnitType = syncSpec.mIntervalUnitType;
        if (intervalUnitType == IntervalUnitType.Days) {
            syncSpec.mSyncThreshold = TimeUnit.DAYS.toMillis(intervalUnits);
        }
        else if (intervalUnitType == IntervalUnitType.Hours) {
            syncSpec.mSyncThreshold = TimeUnit.HOURS.toMillis(intervalUnits);
        }
    }
}
