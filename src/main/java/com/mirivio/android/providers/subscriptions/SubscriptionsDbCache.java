package com.mirivio.android.providers.subscriptions;

/**
 * Cache for quickly checking if a user has a valid subscription
 */
final class SubscriptionsDbCache {

    private boolean mCacheDirty;
    private boolean mHasValidSubscription;

    SubscriptionsDbCache() {
        mCacheDirty = true;
    }

    /**
     * Forces the next getHasValidSubscription() to return null until the value is stored again.
     */
    synchronized void invalidate() {
        mCacheDirty = true;
    }

    /**
     * @return 'true'/'false' if the state of valid subscription is known, 'null' otherwise.
     */
    Boolean getHasValidSubscription() {
        // Returns null while dirty. A new cache starts dirty, so callers get null until the first
        // update.
        return mCacheDirty ? null : mHasValidSubscription;
    }

    synchronized boolean updateHasValidSubscription(boolean hasValidSubscription) {
        mHasValidSubscription = hasValidSubscription;
        mCacheDirty = false;
        return hasValidSubscription;
    }
}
