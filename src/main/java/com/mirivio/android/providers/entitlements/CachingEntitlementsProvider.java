/*
 * Serves entitlement lookups from an in-memory EntitlementsCache and keeps that cache in step with
 * the database through EntitlementsDbProvider. start loads the cache from the table; until it
 * runs, lookups see an empty cache and return null or false. Every write changes the database
 * first and then mirrors the result into the cache under the write lock, while lookups take the
 * read lock. The subscription provider is resolved lazily and only by isInLibrary.
 */
package com.mirivio.android.providers.entitlements;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Func0;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class CachingEntitlementsProvider implements StartableModule, EntitlementsProvider {

    @NonNull
    private final EntitlementsDbProvider mDbProvider;
    @NonNull
    private final EntitlementsCache mCache;
    @NonNull
    private final Lazy<SubscriptionProvider> mSubscriptionProvider;
    /**
     * Guards mCache. The cache's HashMaps have no locking of their own, so every access here goes
     * through runInReadLock or runInWriteLock.
     */
    @NonNull
    private final ReentrantReadWriteLock mLock;

    CachingEntitlementsProvider(@NonNull EntitlementsDbProvider dbProvider,
                                @NonNull EntitlementsCache cache,
                                @NonNull Lazy<SubscriptionProvider> subscriptionProvider) {
        mDbProvider = dbProvider;
        mCache = cache;
        mSubscriptionProvider = subscriptionProvider;
        mLock = new ReentrantReadWriteLock();
    }

    @Override
    public void start() {
        runInWriteLock(() -> {
            // EntitlementsCache.add drops entries missing an id, revision id or cross-revision id,
            // so the cache can hold fewer entitlements than the table has rows.
            for (ReadableEntitlement entitlement : (Collection<ReadableEntitlement>) mDbProvider.getEntitlementsForInitialCache()) {
                mCache.add(entitlement);
            }
        });
    }

    @Override
    @Nullable
    public ReadableEntitlement getEntitlementByContentId(@NonNull String contentId) {
        return (ReadableEntitlement) runInReadLock(() -> mCache.getEntitlementByContentId(contentId));
    }

    @Override
    @NonNull
    public Collection getEntitlementsByContentIds(@NonNull Collection contentIds) {
        Collection result = new ArrayList();
        // The read lock is taken and released for each id, so a write can land between two lookups
        // and the result is not one snapshot. Ids with no cached entitlement are skipped, so the
        // output can be shorter than the input.
        for (String contentId : (Collection<String>) contentIds) {
            ReadableEntitlement entitlement = (ReadableEntitlement) runInReadLock(() -> mCache.getEntitlementByContentId(contentId));
            if (entitlement != null) {
                result.add(entitlement);
            }
        }
        return result;
    }

    @Override
    @NonNull
    public Collection getEntitlementsByEntitlementIds(@NonNull Collection entitlementIds) {
        Collection result = new ArrayList();
        for (String entitlementId : (Collection<String>) entitlementIds) {
            ReadableEntitlement entitlement = (ReadableEntitlement) runInReadLock(() -> mCache.getEntitlementByEntitlementId(entitlementId));
            if (entitlement != null) {
                result.add(entitlement);
            }
        }
        return result;
    }

    @Override
    @NonNull
    public Collection getAllEntitlements() {
        // The cache's live values view is copied while the read lock is still held, so the caller
        // iterates a snapshot that later writes cannot change.
        return (Collection) runInReadLock(() -> new ArrayList((Collection) mCache.getAllEntitlements()));
    }

    @Override
    public boolean isInLibrary(@NonNull String contentId) {
        final ReadableEntitlement entitlement = (ReadableEntitlement) runInReadLock(() -> mCache.getEntitlementByContentId(contentId));
        // The lock is already released when the entitlement's own isInLibrary check runs against
        // the subscription provider.
        return entitlement != null && entitlement.isInLibrary(mSubscriptionProvider.get());
    }

    @Override
    public void saveEntitlements(@NonNull Collection entitlements) {
        runInWriteLock(() -> {
            // The cache is updated only when the database save reports success; otherwise it keeps
            // its old entries. Entries with the same id overwrite one another in the cache, so the
            // last one in the collection wins.
            if (mDbProvider.saveEntitlements(entitlements)) {
                for (ReadableEntitlement entitlement : (Collection<ReadableEntitlement>) entitlements) {
                    mCache.add(entitlement);
                }
            }
        });
    }

    @Override
    public void markAsSynced(@NonNull Collection entitlements) {
        runInWriteLock(() -> {
            // Caches the rows read back from the table after the update, not the objects passed
            // in. When the update fails, the returned list is empty and the cache is unchanged.
            for (ReadableEntitlement entitlement : (Collection<ReadableEntitlement>) mDbProvider.markAsSynced(entitlements)) {
                mCache.add(entitlement);
            }
        });
    }

    @Override
    public void deleteEntitlements(@NonNull Collection entitlementIds) {
        runInWriteLock(() -> {
            // Follows the same database-first rule: if the delete fails, the cache still holds
            // these ids.
            if (mDbProvider.deleteEntitlementsByEntitlementId(entitlementIds)) {
                mCache.removeByEntitlementIds(entitlementIds);
            }
        });
    }

    @Override
    @NonNull
    public Collection deleteShortCoverEntitlementsAndReturnContentIds() {
        return (Collection) runInWriteLock(() -> {
            // The content ids come from rows read before the delete. Removing each one by content
            // id drops both of its map entries. If the delete fails, the list is empty and the
            // cache is left as it was.
            final Collection contentIds = mDbProvider.deleteShortCoverEntitlementsAndReturnContentIds();
            for (String contentId : (Collection<String>) contentIds) {
               mCache.removeByContentId(contentId);
            }
            return contentIds;
        });
    }

    @Override
    public void clear() {
        // Empties only the in-memory cache; the table rows remain, and a later start would load
        // them again.
        runInWriteLock(mCache::clear);
    }

    @Override
    public boolean isPreview(@NonNull String contentId) {
        final ReadableEntitlement entitlement = (ReadableEntitlement) runInReadLock(() -> mCache.getEntitlementByContentId(contentId));
        return entitlement != null && entitlement.isPreview();
    }

    @Override
    public boolean isRemoved(@NonNull String contentId) {
        final ReadableEntitlement entitlement = (ReadableEntitlement) runInReadLock(() -> mCache.getEntitlementByContentId(contentId));
        return entitlement != null && entitlement.isRemoved();
    }

    /**
     * The unlock sits in finally, so a task that throws cannot leave the write lock held and block
     * every later reader and writer.
     */
    private void runInWriteLock(Runnable runnable) {
        mLock.writeLock().lock();
        try {
            runnable.run();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Overload for tasks that return a value, as deleteShortCoverEntitlementsAndReturnContentIds
     * needs.
     */
    private Object runInWriteLock(Func0 func) {
        mLock.writeLock().lock();
        try {
            return func.call();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Many lookups may hold the read lock at once, but none can hold it while a write has the
     * lock.
     */
    private Object runInReadLock(Func0 func) {
        mLock.readLock().lock();
        try {
            return func.call();
        } finally {
            mLock.readLock().unlock();
        }
    }
}
