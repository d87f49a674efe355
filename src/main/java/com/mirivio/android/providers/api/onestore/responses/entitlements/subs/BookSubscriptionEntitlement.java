/*
 * Holds the user's book subscription entitlement and works out its state from it. The status
 * predicates combine SubscriptionStatus with the lock flag. The plan predicates compare the
 * cross-revision id against the known subscription ids. Persistence goes through
 * SubscriptionEntitlementTransformer, which also reads and writes the nested Phases data.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.Entitlement;

public final class BookSubscriptionEntitlement extends Entitlement {

    public transient SubscriptionStatus mSubscriptionStatus;
    @SerializedName("EndDate")
    public transient Long               mEndDate;
    @SerializedName("NextBillingDate")
    public transient Long               mNextBillingDate;
    /**
     * The nested period and access policy, which the transformer persists field by field.
     */
    public transient Phases             mPhases;
    @SerializedName("SubscriptionId")
    public           String             mSubscriptionId;
    @SerializedName("CrossRevisionId")
    public           String             mCrossRevisionId;
    @SerializedName("TierId")
    public           String             mTierId;

    public ContentValues toContentValues() {
        return SubscriptionEntitlementTransformer.toContentValues(this);
    }

    public static BookSubscriptionEntitlement fromCursor(CursorContainer cursor) {
        return SubscriptionEntitlementTransformer.fromCursor(cursor);
    }

    public boolean isValid() {
        // A null status counts as valid; only Inactive or an explicit lock makes the entitlement
        // invalid. For example, a Cancelled and unlocked entitlement is still valid.
        return mSubscriptionStatus != SubscriptionStatus.Inactive && !(mIsLocked != null && mIsLocked);
    }

    public boolean isInactive() {
        // If the debug preference matches the debug_yes string, the answer is inactive whatever
        // status is stored. Unlike the other status checks, this one does not look at the lock
        // flag.
        if (new DebugPrefs(Application.getContext()).isUserExpiredSubscriber().equalsIgnoreCase(Application.getContext().getString(R.string.debug_yes))) {
            return true;
        } else {
            return mSubscriptionStatus == SubscriptionStatus.Inactive;
        }
    }

    public boolean isActive() {
        return mSubscriptionStatus == SubscriptionStatus.Active && !(mIsLocked != null && mIsLocked);
    }

    public boolean isCancelled() {
        return mSubscriptionStatus == SubscriptionStatus.Cancelled && !(mIsLocked != null && mIsLocked);
    }

    public boolean isEbookOnly() {
        // The match ignores case, and a null cross-revision id gives false for all three plan
        // checks.
        return SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_ONLY.getId().equalsIgnoreCase(mCrossRevisionId);
    }

    public boolean isAudiobookOnly() {
        return SubscriptionCrossRevisionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY.getId().equalsIgnoreCase(mCrossRevisionId);
    }

    public boolean isEbookAudiobookCombined() {
        return SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED.getId()
                .equalsIgnoreCase(mCrossRevisionId);
    }
}
