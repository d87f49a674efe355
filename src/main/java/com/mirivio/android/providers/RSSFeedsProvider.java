package com.mirivio.android.providers;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rssfeeds.RSSFeedsDbProvider;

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

    /**
     * Created lazily. Synchronization makes concurrent first calls share one instance.
     */
    public static synchronized RSSFeedsProvider getInstance() {
        if (instance == null) {
            instance = new RSSFeedsProvider();
        }
        return instance;
    }
    
    private RSSFeedsProvider() {
        this.live = Application.getAppComponent().liveContentRepository();
        this.database = new RSSFeedsDbProvider(Application.getContext());
    }

    public void syncKoboNewsItems() {
        syncKoboNewsItems(false);
    }

    public void syncKoboNewsItems(final boolean clearCacheBeforeSync) {
    }

    public void markRSSFeedEntryAsRead(String rssFeedEntryId) {
        ContentValues contentValues = new ContentValues();
        // Only isRead changes; the entry's other columns are left as stored.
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
        // 3600 * 1000 = 3,600,000 ms. This is one hour, and it fits in an int before widening.
        final long millisecondsInAnHour = 3600 * 1000;
        long lastSyncTime = SettingsProvider.LongPrefs.SETTINGS_LAST_KOBO_NEWS_SYNC_TIME.get();

        // The sync starts only after more than an hour has passed. After handleLanguageChange
        // resets the time to 0, the elapsed value equals the current time, so the next check
        // always syncs.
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
        // An empty stored language also counts as a change, so the first run clears entries and
        // records the language.
        boolean languageChanged =  (TextUtils.isEmpty(lastLanguage) || !currentLocateLanguage.equals(lastLanguage));
        if (languageChanged) {
            // Entries in the old language are deleted before the new language is stored.
            deleteAllRSSFeedEntries();
            SettingsProvider.StringPrefs.SETTINGS_CURRENT_KOBO_NEWS_LANGUAGE.put(currentLocateLanguage);
            // Resetting the last sync time to 0 makes the next refreshNewsItemsIfNeeded start a
            // sync.
            SettingsProvider.LongPrefs.SETTINGS_LAST_KOBO_NEWS_SYNC_TIME.put(0l);
        }
        return languageChanged;
    }

}
