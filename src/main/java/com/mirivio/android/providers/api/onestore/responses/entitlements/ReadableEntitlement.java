/*
 * Holds one readable item's entitlement and answers library and access questions from it. Some
 * fields are read by Gson from JSON and others are transient local flags. Storage goes through
 * ReadingEntitlementTransformer in both directions, so every persisted field is mapped there.
 * isInLibrary combines the removal, lock, transient and accessibility state with the user's
 * subscription situation to decide whether the item is visible. The other predicates each read a
 * single enum or flag.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Helper;

public final class ReadableEntitlement extends Entitlement {

    @SerializedName("RevisionId")
    public String mRevisionId;
    @SerializedName("CrossRevisionId")
    public String mCrossRevisionId;
    @SerializedName("ActivePeriod")
    public Period mActivePeriod;
    @SerializedName("IsRemoved")
    public Boolean mIsRemoved;
    @SerializedName("SubscriptionEntitlementId")
    String     mSubscriptionEntitlementId;
    /**
     * Marked transient, so under Gson's default settings it and the fields below are skipped in
     * JSON and travel only through ContentValues and cursors. New instances start as already sent
     * to the server.
     */
    public transient boolean mIsSentToServer                = true;
    public transient boolean mIsTransient;
    public transient OriginCategory mOriginCategory;
    public transient ReadableEntitlementAccessibility mAccessibility;
    public transient ReadableEntitlementStatus        mStatus;

    public ContentValues toContentValues() {
        return ReadingEntitlementTransformer.toContentValues(this);
    }

    public static ReadableEntitlement fromCursor(CursorContainer cursor) {
        return ReadingEntitlementTransformer.fromCursor(cursor);
    }

    public boolean isInLibrary(SubscriptionProvider subscriptionProvider) {
        ReadableEntitlementAccessibility[] validAccessibility;
        // Subscribed items count only while the user is subscribed or subscriptions are available.
        // For example, for a user with neither, a Subscribed entitlement drops out of the library
        // while Full, Preview and Borrowed ones stay.
        if ((subscriptionProvider.isUserSubscribed()) || (subscriptionProvider.areSubsAvailable())) {
            validAccessibility = new ReadableEntitlementAccessibility[]{ReadableEntitlementAccessibility.Full,
                    ReadableEntitlementAccessibility.Preview,
                    ReadableEntitlementAccessibility.Borrowed,
                    ReadableEntitlementAccessibility.Subscribed};
        } else {
            validAccessibility = new ReadableEntitlementAccessibility[]{ReadableEntitlementAccessibility.Full,
                    ReadableEntitlementAccessibility.Preview,
                    ReadableEntitlementAccessibility.Borrowed};
        }
        
        // Null IsRemoved and IsLocked values count as false, so only an explicit true excludes the
        // entitlement.
        return !(mIsRemoved != null && mIsRemoved)
               && !(mIsLocked != null && mIsLocked)
               && !mIsTransient
               && Helper.equalsAny(mAccessibility, validAccessibility);
    }

    public String getRevisionId() {
        return mRevisionId;
    }

    public String getId() {
        return mId;
    }

    /**
     * A null accessibility counts as not full.
     */
    public boolean isFullOrEquivalent() {
        return mAccessibility != null && mAccessibility.isFullOrEquivalent();
    }

    public boolean isPreview() {
        return mAccessibility == ReadableEntitlementAccessibility.Preview;
    }

    public boolean isSubscriptionItem() {
        return mAccessibility == ReadableEntitlementAccessibility.Subscribed;
    }

    public boolean isPurchased() {
        return mOriginCategory == OriginCategory.Purchased;
    }

    public boolean isFree() {
        return mOriginCategory == OriginCategory.Free;
    }

    public boolean isBorrowed() {
        return mAccessibility == ReadableEntitlementAccessibility.Borrowed;
    }

    public boolean isRemoved() {
        return mIsRemoved != null && mIsRemoved;
    }
}
