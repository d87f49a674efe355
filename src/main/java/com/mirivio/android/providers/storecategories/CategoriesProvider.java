/*
 * Serves the ordered cross-revision ids of a store category. When the cached copy is stale it
 * refreshes from the OneStore API; otherwise it reads the local database. A refresh fetches up to
 * 50 featured contents, stores their ids and a new timestamp through saveCategory, and saves the
 * contents themselves through the lazily created content provider. The per-category timestamp in
 * mUpdateTimePref is the shared state that decides staleness. resetLastUpdateTime clears it for
 * two categories so that their next call fetches again.
 */
package com.mirivio.android.providers.storecategories;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.MapSettingsPref;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

import dagger.Lazy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CategoriesProvider {
    private final CategoriesDbProvider mDbProvider;
    private final Lazy<SaxLiveContentProvider> mContentProvider;
    private final OneStore mOneStore;
    private final IRakutenMiscDelegate mRakutenMiscDelegate;
    private final MapSettingsPref mUpdateTimePref;

    CategoriesProvider(final CategoriesDbProvider dbProvider,
                              final Lazy<SaxLiveContentProvider> contentProvider,
                              final OneStore oneStore,
                              final IRakutenMiscDelegate rakutenMiscDelegate,
                              final MapSettingsPref updateTimePref) {
        mDbProvider = dbProvider;
        mContentProvider = contentProvider;
        mOneStore = oneStore;
        mRakutenMiscDelegate = rakutenMiscDelegate;
        mUpdateTimePref = updateTimePref;
    }

    public List<String> getCategoryCrossRevisionIds(Category category, boolean forceUpdate) throws IOException {
        List<String> crossRevisionIds = null;
        // The stored value is a millisecond timestamp held as a string and keyed by category id.
        // An empty value means the category was never fetched or has been reset.
        String lastUpdate = (String) mUpdateTimePref.get(category.getCategoryId());
        // Refresh from the server when forced, never fetched, or older than one day
        if ((forceUpdate || StringUtil.isEmpty(lastUpdate) || DateUtil.getStandardDate() - Long.valueOf(lastUpdate) > 86400000L)) {
            // This runs when the refresh condition holds. For example, if ids were saved at time
            // T, a call at T + 86400001 fetches again, but a call at T + 86400000 does not,
            // because the test is strictly greater-than.
            Collection<Content> contents = getCategoryContents(category, 50);
            // An empty response changes nothing: the old timestamp stays and the stored ids are
            // returned below, so a blank server answer does not wipe the cache.
            if (!contents.isEmpty()) {
                crossRevisionIds = new ArrayList<>(Helper.map(contents, Content::getCrossRevisionId));
                // The ids and the timestamp are written before the contents are saved.
                saveCategory(category, crossRevisionIds);
                mContentProvider.get().saveContents(contents);
            }
        }
        // Null here means either no refresh happened or the refresh returned nothing. In both
        // cases the database copy is returned, which may be an empty list.
        return crossRevisionIds == null ? mDbProvider.getCategoryCrossRevisionIds(category) : crossRevisionIds;
    }

    public void resetLastUpdateTime() {
        // An empty string makes the next getCategoryCrossRevisionIds call for these two categories
        // fetch again. Other categories keep their timestamps.
        mUpdateTimePref.put(Category.TOP_50.getCategoryId(), "");
        mUpdateTimePref.put(Category.POPULAR_AUDIOBOOKS.getCategoryId(), "");
    }

    private Collection<Content> getCategoryContents(Category category, int pageSize) throws IOException {
        // An IOException from the API reaches the caller, and in that case no ids or timestamps
        // are changed.
        return mOneStore.getFeaturedList(category.getCategoryId(), pageSize).data;
    }

    private void saveCategory(final Category category, final List<String> crossRevisionIds) {
        mDbProvider.saveCategory(category, crossRevisionIds);
        // The timestamp is written only after the database save returns, so a new time is recorded
        // together with the new ids.
        mUpdateTimePref.put(category.getCategoryId(), String.valueOf(DateUtil.getStandardDate()));
    }
}
