/*
 * Serves as a single front for subscription queries by forwarding each call to one of four
 * collaborators. Feature-level questions go to the feature handler, per-book questions go to the
 * content handler, and entitlement storage goes to the DB provider. The access-policy handler sits
 * behind an untyped Lazy and is cast on every use, so it is built only when a policy method or
 * isLibrarySyncNeeded needs it. updateAvailableSubscriptionsIfNeeded and isLibrarySyncNeeded
 * combine several of these answers rather than forwarding a single one.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

/**
 * This class offers an entry point to the app's subscription logic: subscription entitlements, subscription
 * feature status, and whether or not a user should have access to a particular Book.
 */
public class SubscriptionProvider {
    private final SubscriptionDbProvider mDbProvider;
    private final AvailableSubscriptionsProvider mAvailableSubscriptionsProvider;
    private final SubscriptionFeatureStatusHandler mFeatureHandler;
    private final SubscriptionContentStatusHandler mContentHandler;
    /**
     * Kept as a raw Lazy, so every caller must cast the result to SubscriptionAccessPolicyHandler;
     * the first get() creates the handler.
     */
    private final Lazy /* SubscriptionAccessPolicyHandler */ mPolicyHandler;

    /**
     * Package-private constructor; SubscriptionsModule.subscriptionProvider is the code shown
     * creating it.
     */
    SubscriptionProvider(
            SubscriptionDbProvider dbProvider,
            AvailableSubscriptionsProvider availableSubscriptionsProvider,
            SubscriptionFeatureStatusHandler featureHandler,
            SubscriptionContentStatusHandler contentHandler, Lazy /* SubscriptionAccessPolicyHandler */ policyHandler) {
        mDbProvider = dbProvider;
        mAvailableSubscriptionsProvider = availableSubscriptionsProvider;
        mFeatureHandler = featureHandler;
        mContentHandler = contentHandler;
        mPolicyHandler = policyHandler;
    }

    public boolean shouldDisplayAsObtainedViaSubscription(ContentHolderInterface chi) {
        return mContentHandler.shouldDisplayAsObtainedViaSubscription(chi);
    }

    /**
     * Anything other than a Book, null included since instanceof is false for null, returns false
     * without asking the content handler.
     */
    public boolean canUserObtainViaSubscription(Content content) {
        return content instanceof Book && mContentHandler.canUserObtainViaSubscription((Book) content);
    }

    /**
     * Same Book-only guard as canUserObtainViaSubscription: a null or non-Book argument yields
     * false.
     */
    public boolean isAvailableViaSubscription(Content content) {
        return content instanceof Book && mContentHandler.isAvailableViaSubscription((Book) content);
    }

    public boolean isBookInLibraryFromSubscription(String crossRevisionId) {
        return mContentHandler.isBookInLibraryFromSubscription(crossRevisionId);
    }

    public String getValidSubscriptionCrossRevisionId(String crossRevisionId) {
        return mContentHandler.getValidSubscriptionCrossRevisionId(crossRevisionId);
    }

    public boolean isUserSubscribed() {
        return mFeatureHandler.isUserSubscribed();
    }

    public boolean isUserSubscribedEbookOnly() {
        return mFeatureHandler.isUserSubscribedEbookOnly();
    }

    public boolean isUserSubscribedAudiobookOnly() {
        return mFeatureHandler.isUserSubscribedAudiobookOnly();
    }

    public boolean isUserSubscribedEbookAudiobookCombined() {
        return mFeatureHandler.isUserSubscribedEbookAudiobookCombined();
    }

    public boolean areSubsAvailable() {
        return mFeatureHandler.areSubsAvailable();
    }

    public boolean areMultiSubsAvailable() {
        return mFeatureHandler.areMultiSubsAvailable();
    }

    public void saveEntitlement(BookSubscriptionEntitlement entitlement) {
        mDbProvider.saveEntitlement(entitlement);
    }

    /**
     * The flag is passed straight to the DB provider, which decides what it filters.
     */
    public BookSubscriptionEntitlement getBookSubscriptionEntitlement(boolean crossRevisionOnly) {
        return mDbProvider.getBookSubscriptionEntitlement(crossRevisionOnly);
    }

    public boolean hasInactiveSubscription() {
        return mDbProvider.hasInactiveSubscription();
    }

    public boolean hasInactiveSubscriptionOnly() {
        return mDbProvider.hasInactiveSubscriptionOnly();
    }

    /**
     * The first call to any policy method builds the lazily held handler, so that cost lands on
     * whichever caller arrives first.
     */
    public void tryToRegisterWithContentPolicy(String crossRevisionId) {
        ((SubscriptionAccessPolicyHandler)mPolicyHandler.get()).tryToRegisterWithContentPolicy(crossRevisionId);
    }

    public int getNumReadsLimitSinceSync() {
        return ((SubscriptionAccessPolicyHandler)mPolicyHandler.get()).getNumReadsLimitSinceSync();
    }

    public long getSyncThreshold(TimeUnit timeUnit) {
        return ((SubscriptionAccessPolicyHandler)mPolicyHandler.get()).getSyncThreshold(timeUnit);
    }

    public boolean isSyncRequiredToReadBook() {
        return mFeatureHandler.isSyncRequiredToReadBook();
    }

    public boolean isPastCancellationDate() {
        return mFeatureHandler.isPastCancellationDate();
    }

    public boolean hasSyncedSinceCancellation() {
        return mFeatureHandler.hasSyncedSinceCancellation();
    }

    public boolean isDateTampered() {
        return mFeatureHandler.isDateTampered();
    }

    /**
     * The && short-circuits, so when subscriptions are unavailable or the user is not subscribed
     * the result is false and the policy handler is never created. Otherwise one true condition is
     * enough, checked in order: offline limit, sync required, past billing date.
     */
    public boolean isLibrarySyncNeeded() {
        return areSubsAvailable() && isUserSubscribed() && // Subscriptions available and user subscribed predicates.
                // Conditions that might make sync necessary:
                (((SubscriptionAccessPolicyHandler)mPolicyHandler.get()).isOffLineReadingLimitReached()
                || isSyncRequiredToReadBook()
                || mFeatureHandler.isPastBillingDate());
    }

    /**
     * Updates available subscriptions info if needed, when subscriptions are available.
     *
     * See {@link AvailableSubscriptionsProvider#updateAvailableSubscriptionsIfNeeded()}
     */
    public void updateAvailableSubscriptionsIfNeeded() {
        // If subscriptions are unavailable the call does nothing, so no update of available
        // subscriptions is attempted.
        if (areSubsAvailable()) {
            mAvailableSubscriptionsProvider.updateAvailableSubscriptionsIfNeeded();
        }
    }

    /**
     * Only the DB provider is cleared; none of the handlers is called here.
     */
    public void clear() {
        mDbProvider.clear();
    }
}
