/*
 * Keeps a local store of news feed entries. A sync downloads the feed, parses it into entries,
 * saves them, records the sync time and broadcasts that the sync finished. The read methods query
 * the same database for entries, counts since a time and the newest publish time.
 * refreshNewsItemsIfNeeded syncs when the recorded time is over an hour old, and
 * handleLanguageChange wipes the entries and resets that time to zero when the device language
 * differs from the stored one, so the next check syncs.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.providers.reponsehandlers.RSSFeedHandler;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rssfeeds.RSSFeedsDbProvider;
import com.mirivio.android.util.XmlHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class RSSFeedsProvider {

    private static final String LOG_TAG = RSSFeedsProvider.class.getSimpleName();

    /**
     * Event that's fired when the kobo news feed refresh is complete
     */
    public static final String KOBO_NEWS_SYNCED_ACTION = Application.getContext().getPackageName() + ".KoboNewsSyncedAction";

    private static RSSFeedsProvider instance;

    private LiveContentRepository live;
    private RSSFeedsDbProvider database;

    public static synchronized RSSFeedsProvider getInstance() {
        if (instance == null) {
            instance = new RSSFeedsProvider();
        }
        return instance;
    }
    
    private RSSFeedsProvider() {
        // Both collaborators are fixed at construction; the repository is used here only for the
        // connectivity check.
        this.live = Application.getAppComponent().liveContentRepository();
        this.database = new RSSFeedsDbProvider(Application.getContext());
    }

    public void syncKoboNewsItems() {
        syncKoboNewsItems(false);
    }

    /**
     * Fetches the news feed (the address the debug page's custom feed setting gives; the tree holds no other) and
     * stores its entries; entries already stored keep their read state. Offline or without an address nothing
     * changes.
     */
    public void syncKoboNewsItems(final boolean clearCacheBeforeSync) {
        final String url = Application.getAppComponent().debugPrefs().getNewsFeedCustomUrl();
        // Returning before any write leaves the last sync time unchanged, so a later refresh check
        // tries again.
        if (TextUtils.isEmpty(url) || !live.isConnected()) {
            return;
        }
        final RSSFeedHandler handler = new RSSFeedHandler();
        // try-with-resources closes the stream on every path, and an IOException from opening or
        // parsing returns before the cache is cleared, so a failed fetch keeps the stored entries.
        try (InputStream in = new URL(url).openStream()) {
            XmlHelper.INSTANCE.parseInputStream(in, handler);
        } catch (IOException e) {
            Log.e(LOG_TAG, "news feed not fetched", e);
            return;
        }
        // Clearing happens only after a successful parse and just before the save, so the table is
        // empty only briefly.
        if (clearCacheBeforeSync) {
            deleteAllRSSFeedEntries();
        }
        database.saveRSSFeedEntries(handler.getResult());
        // refreshNewsItemsIfNeeded measures its one-hour gap from this value.
        SettingsProvider.LongPrefs.SETTINGS_LAST_KOBO_NEWS_SYNC_TIME.put(System.currentTimeMillis());
        // setPackage limits delivery of the broadcast to receivers inside this app's own package.
        Application.getContext().sendBroadcast(new Intent(KOBO_NEWS_SYNCED_ACTION).setPackage(Application.getContext().getPackageName()));
    }

    public void markRSSFeedEntryAsRead(String rssFeedEntryId) {
        ContentValues contentValues = new ContentValues();
        // Only the isRead column is set for the entry with this ID; other columns keep their
        // values.
        contentValues.put("isRead", true);
        database.updateRSSFeedEntryValues(rssFeedEntryId, contentValues);
    }

    public RSSFeedEntry getRSSFeedEntry(String id) {
        return database.getRSSFeedEntry(id);
    }

    public void deleteAllRSSFeedEntries() {
        database.deleteAllRSSFeedEntries();
    }

    public List<RSSFeedEntry> getRSSFeedEntries() {
        return database.getRSSFeedEntries();
    }

    public boolean refreshNewsItemsIfNeeded() {
        boolean updateStarted = false;
        // One hour in milliseconds, which is 3,600,000.
        final long millisecondsInAnHour = 3600 * 1000;
        long lastSyncTime = SettingsProvider.LongPrefs.SETTINGS_LAST_KOBO_NEWS_SYNC_TIME.get();

        // The comparison is strict, so a sync recorded exactly 3,600,000 ms ago does not start
        // another. A stored time of 0 always triggers one. true means a sync was called, even if
        // it returned early because the device was offline or no address was set.
        if((System.currentTimeMillis() - lastSyncTime) > millisecondsInAnHour) {
            syncKoboNewsItems();
            updateStarted = true;
        }
        return updateStarted;
    }

    public int getStoryCount(long timestamp) {
        return database.getCountSince(timestamp);
    }

    public long getMostRecentPublishedTime() {
        return database.getMostRecentPublish();
    }

    public boolean handleLanguageChange() {
        String lastLanguage = SettingsProvider.StringPrefs.SETTINGS_CURRENT_KOBO_NEWS_LANGUAGE.get();
        String currentLocateLanguage = Application.getContext().getResources().getConfiguration().locale.getLanguage();
        // An empty stored language counts as a change, so the first call stores the current
        // language. A stored "en" with a device language of "fr" also clears the entries.
        boolean languageChanged =  (TextUtils.isEmpty(lastLanguage) || !currentLocateLanguage.equals(lastLanguage));
        if (languageChanged) {
            deleteAllRSSFeedEntries();
            SettingsProvider.StringPrefs.SETTINGS_CURRENT_KOBO_NEWS_LANGUAGE.put(currentLocateLanguage);
            // Zeroing the sync time makes the next refreshNewsItemsIfNeeded call sync at once.
            SettingsProvider.LongPrefs.SETTINGS_LAST_KOBO_NEWS_SYNC_TIME.put(0l);
        }
        return languageChanged;
    }

}
