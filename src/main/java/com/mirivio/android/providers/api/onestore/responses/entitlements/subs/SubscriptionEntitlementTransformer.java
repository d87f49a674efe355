/*
 * Maps a BookSubscriptionEntitlement to and from flat table columns, including the nested Phases
 * tree of period, sliding-window policy and sync specification. Writing walks the tree with a null
 * check at each level and leaves out the columns of any missing branch. Reading first builds a
 * complete empty tree with initStructure and then fills each leaf from the cursor, so a loaded
 * entitlement always has every nested object present. Column names must match in both directions
 * for values to survive a round trip.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import android.content.ContentValues;

import com.google.common.base.Enums;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.enums.IntervalUnitType;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;
import com.mirivio.android.util.ContentValuesHelper;

final class SubscriptionEntitlementTransformer {

    static ContentValues toContentValues(BookSubscriptionEntitlement entitlement) {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putNotNull(values, "SubscriptionId", entitlement.mSubscriptionId);
        ContentValuesHelper.putNotNull(values, "Created", entitlement.mDateCreated);
        ContentValuesHelper.putNotNull(values, "EndDate", entitlement.mEndDate);
        ContentValuesHelper.putNotNull(values, "EntitlementId", entitlement.mId);
        ContentValuesHelper.putNotNull(values, "CrossRevisionId", entitlement.mCrossRevisionId);
        ContentValuesHelper.putNotNull(values, "IsLocked", entitlement.mIsLocked);
        ContentValuesHelper.putNotNull(values, "LastModified", entitlement.mDateLastModified);
        ContentValuesHelper.putNotNull(values, "NextBillingDate", entitlement.mNextBillingDate);
        // Writes nothing when Phases is null. An entitlement loaded by fromCursor always has
        // Phases, so reloading and saving it writes the phase columns again.
        putPhases(entitlement, values);
        // The status is stored by toString and parsed back by constant name in fromCursor, which
        // relies on the two matching.
        if (entitlement.mSubscriptionStatus != null) {
            ContentValuesHelper.putNotNull(values, "SubscriptionStatus", entitlement.mSubscriptionStatus.toString());
        }
        ContentValuesHelper.putNotNull(values, "TierId", entitlement.mTierId);
        return values;
    }

    private static void putPhases(BookSubscriptionEntitlement entitlement, ContentValues values) {
        if (entitlement.mPhases == null) {
            return;
        }

        // The policy and the period are separate branches, and either may be absent without
        // affecting the other.
        putSlidingPolicy(entitlement, values);
        putPeriod(entitlement, values);
    }

    private static void putPeriod(BookSubscriptionEntitlement entitlement, ContentValues values) {
        if (entitlement.mPhases.mPeriod != null) {
            // The period's start and end go to the From and To columns that fillPeriod reads back.
            ContentValuesHelper.putNotNull(values, "Phases_Period_From", entitlement.mPhases.mPeriod.mStartDate);
            ContentValuesHelper.putNotNull(values, "Phases_Period_To", entitlement.mPhases.mPeriod.mEndDate);
        }
    }

    private static void putSlidingPolicy(BookSubscriptionEntitlement entitlement, ContentValues values) {
        if (entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy != null) {
            ContentValuesHelper.putNotNull(values, "DeferredReadingLimit", entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mDeferredReadingLimit);
            ContentValuesHelper.putNotNull(values, "OfflineReadingLimit", entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mOfflineReadingLimit);
            if (entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications != null) {
                // The interval units and sync threshold are written only along with a non-null
                // interval unit type. A specification that lacks the type stores none of its three
                // values.
                if (entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnitType != null) {
                    ContentValuesHelper.putNotNull(values, "SyncSpecifications_IntervalUnitType",
                            entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnitType.toString());
                    ContentValuesHelper.putNotNull(values, "SyncSpecifications_IntervalUnits",
                            entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnits);
                    ContentValuesHelper.putNotNull(values, "SyncThreshold",
                            entitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mSyncThreshold);
                }
            }
        }
    }

    static BookSubscriptionEntitlement fromCursor(CursorContainer cursor) {
        // initStructure must run first, because the fill helpers below assign into mPhases and its
        // children without null checks.
        BookSubscriptionEntitlement entitlement = initStructure();
        entitlement.mSubscriptionId = cursor.getString("SubscriptionId");
        entitlement.mDateCreated = cursor.getLong("Created");
        entitlement.mEndDate = cursor.getLong("EndDate");
        entitlement.mId = cursor.getString("EntitlementId");
        entitlement.mCrossRevisionId = cursor.getString("CrossRevisionId");
        entitlement.mIsLocked = cursor.getBoolean("IsLocked");
        entitlement.mDateLastModified = cursor.getLong("LastModified");
        entitlement.mNextBillingDate = cursor.getLong("NextBillingDate");
        // The fill order does not matter, since each helper writes a separate branch of the tree.
        fillAccessPolicy(cursor, entitlement);
        fillPeriod(cursor, entitlement);
        // A status name that matches no constant gives null, which isValid then treats as valid.
        entitlement.mSubscriptionStatus = Enums.getIfPresent(SubscriptionStatus.class, cursor.getNonNullString("SubscriptionStatus")).orNull();
        entitlement.mTierId = cursor.getString("TierId");
        return entitlement;
    }

    /**
     * Builds every nested object so the fill helpers can write the leaf fields directly. The empty
     * Period and policy stay in place even when the cursor holds no phase data.
     */
    private static BookSubscriptionEntitlement initStructure() {
        BookSubscriptionEntitlement subscriptionEntitlement = new BookSubscriptionEntitlement();
        subscriptionEntitlement.mPhases = new Phases();
        subscriptionEntitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy = new SlidingWindowDeviceContentAccessPolicy();
        subscriptionEntitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications = new SyncSpecification();
        subscriptionEntitlement.mPhases.mPeriod = new Period();
        return subscriptionEntitlement;
    }

    private static void fillPeriod(CursorContainer cursor, BookSubscriptionEntitlement subscriptionEntitlement) {
        subscriptionEntitlement.mPhases.mPeriod.mStartDate = cursor.getLong("Phases_Period_From");
        subscriptionEntitlement.mPhases.mPeriod.mEndDate = cursor.getLong("Phases_Period_To");
    }

    private static void fillAccessPolicy(CursorContainer cursor, BookSubscriptionEntitlement subscriptionEntitlement) {
        // A unit type name that matches no constant becomes null through orNull, and
        // getNonNullString avoids the null argument that Enums.getIfPresent refuses.
        IntervalUnitType intervalUnitType = Enums.getIfPresent(IntervalUnitType.class,
                cursor.getNonNullString("SyncSpecifications_IntervalUnitType")).orNull();
        Integer intervalUnits = cursor.getInt("SyncSpecifications_IntervalUnits");
        subscriptionEntitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mDeferredReadingLimit = cursor.getInt("DeferredReadingLimit");
        subscriptionEntitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mOfflineReadingLimit = cursor.getInt("OfflineReadingLimit");
        subscriptionEntitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnits = intervalUnits;
        subscriptionEntitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mIntervalUnitType = intervalUnitType;
        subscriptionEntitlement.mPhases.mSlidingWindowDeviceContentAccessPolicy.mSyncSpecifications.mSyncThreshold = cursor.getLong("SyncThreshold");
    }

    /**
     * Static-only helper with no instances.
     */
    private SubscriptionEntitlementTransformer() {
    }
}
