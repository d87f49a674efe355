/*
 * Answers subscription feature questions: whether subscriptions may be offered, whether and how
 * the user is subscribed, and whether billing, cancellation and sync timing allow reading. Most
 * subscriber checks first read a debug preference. When it equals the server_value string, the
 * answer comes from stored data or URL configuration; otherwise it comes from comparing the
 * preference with a debug string. Date checks take the entitlement from
 * SubscriptionProvider.getBookSubscriptionEntitlement(true), resolved through the lazy provider,
 * and compare its next billing date or the last successful sync time with
 * DateUtil.getStandardDate().
 */
package com.mirivio.android.providers.subscriptions;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.api.onestore.deals.models.Deal;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

public final class SubscriptionFeatureStatusHandler {

    private final SubscriptionDbProvider mDbProvider;
    private final Provider mSubscriptionProvider;
    private final FeatureConfigurationProvider mFeatureConfigurationProvider;
    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;
    private final DealsProvider mDealsProvider;
    private final UrlConfigurationProvider mUrlConfigurationProvider;

    SubscriptionFeatureStatusHandler(
            SubscriptionDbProvider dbProvider,
            Provider subscriptionProvider,
            FeatureConfigurationProvider featureConfigurationProvider,
            DebugPrefs debugPrefs,
            UserProvider userProvider,
            DealsProvider dealsProvider,
            UrlConfigurationProvider urlConfigurationProvider) {

        mDbProvider = dbProvider;
        mSubscriptionProvider = subscriptionProvider;
        mFeatureConfigurationProvider = featureConfigurationProvider;
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
        mDealsProvider = dealsProvider;
        mUrlConfigurationProvider = urlConfigurationProvider;
    }

    /**
     * Check to see if we have Subscription feature enabled and
     * display as possible option to user
     */
    boolean areSubsAvailable() {

        // Any one of three sources enables the feature. Because of short-circuit evaluation, the
        // active deal is looked up only when both the remote flag and the debug override are
        // false.
        boolean isSubsEnabled = mFeatureConfigurationProvider.getConfiguration()
                .kobo_subscriptions_enabled
                || mDebugPrefs.areSubsAvailable()
                || getUrlFromActiveDeal() != null;

        // An existing subscriber always gets true, even as a child account or with every flag off.
        // Otherwise the feature must be enabled and the user must not be a child: a child with the
        // flag on and no subscription gets false.
        return isUserSubscribed()
                || (isSubsEnabled && !mUserProvider.isUserChild());
    }

    public String getUrlFromActiveDeal() {
        Deal deal = mDealsProvider.getActiveDeal();

        // With no active deal, this returns null, which areSubsAvailable treats as not enabling
        // subscriptions.
        if (deal == null) {
            return null;
        }

        return deal.getUrl();
    }

    /**
     * Check if multi subscription plans feature is enabled.
     */
    boolean areMultiSubsAvailable() {

        String areMultiSubsAvailable = mDebugPrefs.areMultiSubsAvailable();
        boolean fromServer = Application.getContext().getString(R.string.server_value).equals(areMultiSubsAvailable);

        // In server mode, multiple plans are available exactly when a subs_plans_page URL is
        // configured. Any other preference value enables them only if it equals debug_yes.
        return fromServer
                ? (mUrlConfigurationProvider.getUrls().subs_plans_page != null)
                : Application.getContext().getString(R.string.debug_yes).equals(areMultiSubsAvailable);
    }

    /**
     * Check to see if the user is currently a subscriber.
     */
    boolean isUserSubscribed() {

        String isUserSubscriber = mDebugPrefs.isUserSubscriber();
        boolean fromServer = Application.getContext().getString(R.string.server_value).equals(isUserSubscriber);

        // In debug mode, any value other than debug_no counts as subscribed. So the ebook-only,
        // audiobook-only and combined debug values also make this return true.
        return fromServer
                ? mDbProvider.hasValidSubscription()
                : !Application.getContext().getString(R.string.debug_no).equals(isUserSubscriber);
    }

    boolean isUserSubscribedEbookOnly() {

        String isUserSubscriber = mDebugPrefs.isUserSubscriber();
        boolean fromServer = Application.getContext().getString(R.string.server_value).equals(isUserSubscriber);

        // Each type-specific check matches only its own debug string. For example,
        // debug_subscribe_ebook_only gives true here and false in the audiobook-only and combined
        // checks.
        return fromServer
                ? mDbProvider.hasSubscribedEbookOnly()
                : Application.getContext().getString(R.string.debug_subscribe_ebook_only).equals(isUserSubscriber);
    }

    boolean isUserSubscribedAudiobookOnly() {

        String isUserSubscriber = mDebugPrefs.isUserSubscriber();
        boolean fromServer = Application.getContext().getString(R.string.server_value).equals(isUserSubscriber);

        return fromServer
                ? mDbProvider.hasSubscribedAudiobookOnly()
                : Application.getContext().getString(R.string.debug_subscribe_audiobook_only).equals(isUserSubscriber);
    }

    boolean isUserSubscribedEbookAudiobookCombined() {

        String isUserSubscriber = mDebugPrefs.isUserSubscriber();
        boolean fromServer = Application.getContext().getString(R.string.server_value).equals(isUserSubscriber);

        return fromServer
                ? mDbProvider.hasSubscribedEbookAudiobookCombined()
                : Application.getContext().getString(R.string.debug_subscribe_combined).equals(isUserSubscriber);
    }

    /**
     * Check to determine if the subscription has passed the stored NextBillingDate.
     * Inactive subscriptions are not counted as past their billing date.
     */
    boolean isPastBillingDate() {
        BookSubscriptionEntitlement bookSubscriptionEntitlement = ((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).getBookSubscriptionEntitlement(true);
        // A missing entitlement or a missing billing date counts as past the billing date.
        if (bookSubscriptionEntitlement == null || bookSubscriptionEntitlement.mNextBillingDate == null) {
            return true;
        }
        long currentTime = DateUtil.getStandardDate();

        // The comparison is strict, so a billing date equal to the current time is not yet past.
        // An Inactive entitlement never counts as past, whatever its date.
        return  bookSubscriptionEntitlement.mSubscriptionStatus != SubscriptionStatus.Inactive &&
                currentTime > bookSubscriptionEntitlement.mNextBillingDate;
    }

    /**
     * Check to determine if a cancelled subscription has passed the stored NextBillingDate.
     */
    boolean isPastCancellationDate() {
        BookSubscriptionEntitlement bookSubscriptionEntitlement = ((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).getBookSubscriptionEntitlement(true);
        if (bookSubscriptionEntitlement == null || bookSubscriptionEntitlement.mNextBillingDate == null) {
            return true;
        }
        long currentTime = DateUtil.getStandardDate();

        // Only a Cancelled entitlement can return true. An Active one whose date has elapsed gets
        // true from isPastBillingDate but false here.
        return  bookSubscriptionEntitlement.mSubscriptionStatus == SubscriptionStatus.Cancelled &&
                currentTime > bookSubscriptionEntitlement.mNextBillingDate;
    }

    /**
     * Check to determine if the stored time of the last sync is more recent than the
     * device time.
     */
    boolean isDateTampered() {
        long lastSync = SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get();
        long currentTime = DateUtil.getStandardDate();
        // A last sync later than the current time means the device clock reads earlier than a time
        // already recorded.
        return lastSync > currentTime;
    }

    /**
     * Check to see if we need to perform an entitlement sync.
     */
    boolean isSyncRequiredToReadBook() {
        // The elapsed time below is compared directly with this millisecond threshold, so both
        // stored and current times are used as milliseconds.
        long syncThreshold = ((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).getSyncThreshold(TimeUnit.MILLISECONDS);
        long lastSync = SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get();
        long currentTime = DateUtil.getStandardDate();
        // The threshold test uses >=: with a threshold of 86400000 and a last sync exactly
        // 86400000 earlier, a sync is required. isDateTampered reads the clock again separately.
        return (isDateTampered()
                || currentTime - lastSync >= syncThreshold);
    }

    /**
     * Check to see if we have synced since a subscription has been cancelled.
     */
    boolean hasSyncedSinceCancellation() {
        boolean hasSynced = true;
        BookSubscriptionEntitlement bookSubscriptionEntitlement = ((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).getBookSubscriptionEntitlement(true);
        // The subscription status is not checked. Any entitlement with a billing date no later
        // than the last sync counts as synced: date 1000 with last sync 1200 gives true, and last
        // sync 900 gives false.
        if (bookSubscriptionEntitlement != null && bookSubscriptionEntitlement.mNextBillingDate != null) {
            if (bookSubscriptionEntitlement.mNextBillingDate > SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get()) {
                hasSynced = false;
            }
        } else {
            // A missing entitlement or billing date counts as not synced.
            hasSynced = false;
        }
        return hasSynced;
    }
}
