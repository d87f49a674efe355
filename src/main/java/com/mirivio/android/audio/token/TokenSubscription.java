/*
 * Answers questions about the user's audiobook subscription: active or cancelled status, trial
 * eligibility, feature flag, next billing date, and the Quebec warning. Membership and trial
 * status each read a debug preference first. When that preference equals the server_value string,
 * the UserProvider answer is used; otherwise the debug string itself decides. Cancelled is derived
 * from the active and trial checks.
 */
package com.mirivio.android.audio.token;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus;

public class TokenSubscription {

    private final DebugPrefs mDebugPrefs;
    private final Context mContext;
    private final UserProvider mUserProvider;

    TokenSubscription(DebugPrefs debugPrefs, Context context,
                      UserProvider userProvider) {
        mDebugPrefs = debugPrefs;
        mContext = context;
        mUserProvider = userProvider;
    }

    public boolean isActive() {
        return isStatusActive();
    }

    /**
     * Cancelled means not active and no trial available. A user who is inactive but trial-eligible
     * is therefore not reported as cancelled.
     */
    public boolean isCancelled() {
        return !isStatusActive() && !isTrialAvailable();
    }

    public boolean isFeatureEnabled() {
        return mUserProvider.isAudiobookSubscriptionFeatureEnabled();
    }

    /**
     * Any debug value other than server_value or debug_yes, including null, yields false.
     */
    public boolean isTrialAvailable() {
        final String tokenTrialAvailable = mDebugPrefs.isTokenTrialAvailable();
        if (mContext.getString(R.string.server_value).equals(tokenTrialAvailable)) {
            return mUserProvider.isAudiobookSubscriptionTrialAvailable();
        }
        return mContext.getString(R.string.debug_yes).equals(tokenTrialAvailable);
    }

    public String getNextBillingDate() {
        return new TokenDate(mUserProvider.getAudiobookSubscriptionNextBillingDate()).format();
    }

    public boolean shouldDisplayQuebecWarning() {
        return mUserProvider.isGeoCanada();
    }

    private boolean isStatusActive() {
        final String audiobookSubscriptionMembership = mDebugPrefs.getAudiobookSubscriptionMembership();
        return mContext.getString(R.string.server_value).equals(audiobookSubscriptionMembership)
                ? mUserProvider.getAudiobookSubscriptionMembershipStatus()
                    == AudiobookSubscriptionMembershipStatus.Active
                : mContext.getString(R.string.debug_options_audiobook_membership_active)
                    .equals(audiobookSubscriptionMembership);
    }
}
