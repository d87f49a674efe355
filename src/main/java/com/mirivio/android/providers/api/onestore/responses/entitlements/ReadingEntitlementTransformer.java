/*
 * Converts a ReadableEntitlement to and from the local table's column names, and the two
 * directions mirror each other. toContentValues turns enums into strings and splits the active
 * period into two date columns. fromCursor reads the same columns back and rebuilds each enum by
 * its constant name. A column added on one side must also be added on the other, or its value is
 * lost on a round trip.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements;

import android.content.ContentValues;

import com.google.common.base.Enums;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;
import com.mirivio.android.util.ContentValuesHelper;

final class ReadingEntitlementTransformer {

    static ContentValues toContentValues(ReadableEntitlement entitlement) {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putNotNull(values, "EntitlementId", entitlement.mId);
        // Enums are stored by toString and read back by constant name, so the round trip holds
        // only while toString returns the name.
        ContentValuesHelper.putNotNull(values, "Accessibility", entitlement.mAccessibility != null ? entitlement.mAccessibility.toString() : null);
        ContentValuesHelper.putNotNull(values, "Status", entitlement.mStatus != null ? entitlement.mStatus.toString() : null);
        ContentValuesHelper.putNotNull(values, "SubscriptionEntitlementId", entitlement.mSubscriptionEntitlementId);
        // The revision id is stored under the ProductId column, and fromCursor reads it back from
        // there into mRevisionId.
        ContentValuesHelper.putNotNull(values, "ProductId", entitlement.mRevisionId);
        ContentValuesHelper.putNotNull(values, "CrossRevisionId", entitlement.mCrossRevisionId);

        // With no active period, neither date column is written.
        if (entitlement.mActivePeriod != null) {
            ContentValuesHelper.putNotNull(values, "ActivePeriodStartDate", entitlement.mActivePeriod.mStartDate);
            ContentValuesHelper.putNotNull(values, "ActivePeriodEndDate", entitlement.mActivePeriod.mEndDate);
        }
        ContentValuesHelper.putNotNull(values, "LastModifiedDate", entitlement.mDateLastModified);
        ContentValuesHelper.putNotNull(values, "CreationDate", entitlement.mDateCreated);
        ContentValuesHelper.putNotNull(values, "IsRemoved", entitlement.mIsRemoved);
        ContentValuesHelper.putNotNull(values, "IsLocked", entitlement.mIsLocked);
        // These two primitive booleans are always put, unlike the nullable fields above, which go
        // through putNotNull.
        values.put("IsSentToServer", entitlement.mIsSentToServer);
        values.put("IsTransient", entitlement.mIsTransient);
        ContentValuesHelper.putNotNull(values, "OriginCategory", entitlement.mOriginCategory != null ? entitlement.mOriginCategory.toString() : null);
        return values;
    }

    static ReadableEntitlement fromCursor(CursorContainer cursor) {
        ReadableEntitlement entitlement = new ReadableEntitlement();
        entitlement.mId = cursor.getString("EntitlementId");
        entitlement.mDateCreated = cursor.getLong("CreationDate");
        entitlement.mDateLastModified = cursor.getLong("LastModifiedDate");
        // A Period is always created here, so an entitlement read from the cursor has a non-null
        // active period even if no period was stored.
        entitlement.mActivePeriod = createPeriodFromCursor(cursor);
        entitlement.mIsRemoved = cursor.getBoolean("IsRemoved");
        entitlement.mIsLocked = cursor.getBoolean("IsLocked");
        // Enums.getIfPresent rejects null input, which is why the non-null getter is used. A
        // stored name that matches no constant becomes null instead of throwing.
        entitlement.mAccessibility = Enums.getIfPresent(ReadableEntitlementAccessibility.class, cursor.getNonNullString("Accessibility")).orNull();
        entitlement.mStatus = Enums.getIfPresent(ReadableEntitlementStatus.class, cursor.getNonNullString("Status")).orNull();
        entitlement.mSubscriptionEntitlementId = cursor.getString("SubscriptionEntitlementId");
        entitlement.mCrossRevisionId = cursor.getString("CrossRevisionId");
        entitlement.mRevisionId = cursor.getString("ProductId");
        entitlement.mIsSentToServer = cursor.getBoolean("IsSentToServer");
        entitlement.mIsTransient = cursor.getBoolean("IsTransient");
        entitlement.mOriginCategory = Enums.getIfPresent(OriginCategory.class, cursor.getNonNullString("OriginCategory")).orNull();
        return entitlement;
    }

    private static Period createPeriodFromCursor(CursorContainer cursor) {
        Period period = new Period();
        period.mStartDate = cursor.getLong("ActivePeriodStartDate");
        period.mEndDate = cursor.getLong("ActivePeriodEndDate");
        return period;
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private ReadingEntitlementTransformer() {
    }
}
