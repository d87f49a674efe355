/*
 * Builds a debug screen for the news feed, with an editable custom feed URL and buttons to fetch
 * items, wipe stored feed entries, start the sync service, reset the last sync time, spoof new
 * items and show the time until the next fetch. Handlers reach shared state through
 * RSSFeedsProvider, SettingsProvider, SyncService and the app component's debug preferences. Each
 * click handler returns true to consume the click.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.Application;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.RSSFeedsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rssfeeds.DebugGetKoboNewsItemsTask;
import com.mirivio.android.rssfeeds.GetKoboNewsItemsTask;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ReaderDateUtil;

public class RSSFeedsDebugOptionsPage extends AbstractPreferencesPage {
    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        fragment.addPreferencesFromResource(R.xml.rss_feeds_debug_preferences);

        Preference syncKoboNewsItems = fragment.findPreference(getString(R.string.debug_sync_kobo_news_items));
        syncKoboNewsItems.setOnPreferenceClickListener(preference -> {
            GetKoboNewsItemsTask getKoboNewsItemsTask = new GetKoboNewsItemsTask();
            // Each click builds and submits a new task, so repeated taps submit several tasks.
            getKoboNewsItemsTask.submit();
            return true;
        });

        Preference clearRSSFeedEntries = fragment.findPreference(getString(R.string.debug_rss_feeds_clear));
        clearRSSFeedEntries.setOnPreferenceClickListener(preference -> {
            RSSFeedsProvider.getInstance().deleteAllRSSFeedEntries();
            return true;
        });

        Preference startService = fragment.findPreference(getString(R.string.debug_start_service));
        startService.setOnPreferenceClickListener(preference -> {
            // The check time is reset before the service launch. It uses the same action string
            // that the time-remaining handler below reads.
            SyncService.resetCheckTime("ACTION_GET_KOBO_NEWS_ITEMS");
            SyncService.launchService(RSSFeedsDebugOptionsPage.this);
            // The delay in the toast is the fixed 300000 ms, five minutes, formatted as the
            // difference from 0; it is not read from the service.
            String feedbackMessage = "Sync will start in " + Application.getAppComponent().readerDateUtil().getTimeDifference(0, 300000L);
            UIHelper.INSTANCE.showMessageToast(feedbackMessage, Toast.LENGTH_LONG);
            return true;
        });

        Preference resetLastKoboNewsSyncTime = fragment.findPreference(getString(R.string.debug_reset_last_sync_time));
        resetLastKoboNewsSyncTime.setOnPreferenceClickListener(preference -> {
            // Stores 0 as the last news sync time, the same reset that the URL change handler
            // below performs.
            SettingsProvider.LongPrefs.SETTINGS_LAST_KOBO_NEWS_SYNC_TIME.put(0l);
            return true;
        });

        // The field is filled with the saved custom URL, which is shown both as its text and as
        // its summary.
        String newsfeedUrl = Application.getAppComponent().debugPrefs().getNewsFeedCustomUrl();
        EditTextPreference feedUrl = (EditTextPreference)fragment.findPreference(getString(R.string.debug_rss_url_custom));
        feedUrl.setText(newsfeedUrl);
        feedUrl.setSummary(newsfeedUrl);
        // On a new URL the summary is updated and both the stored feed entries and the last sync
        // time are cleared; returning true lets the preference save the new value.
        feedUrl.setOnPreferenceChangeListener((preference, newValue) -> {
            preference.setSummary(newValue.toString());
            RSSFeedsProvider.getInstance().deleteAllRSSFeedEntries();
            SettingsProvider.LongPrefs.SETTINGS_LAST_KOBO_NEWS_SYNC_TIME.put(0L);
            return true;
        });

        Preference spoofNotification = fragment.findPreference(getString(R.string.debug_spoof_new_items_notification));
        spoofNotification.setOnPreferenceClickListener(preference -> {
            // The spoof count is read from debug preferences at click time, so a changed count
            // applies to the next click.
            int spoofNumber = Application.getAppComponent().debugPrefs().getNewsfeedNotificationSpoofCount();
            DebugGetKoboNewsItemsTask debugGetKoboNewsItemsTask = new DebugGetKoboNewsItemsTask(spoofNumber);
            debugGetKoboNewsItemsTask.submit();
            return true;
        });

        Preference timeRemaining = fragment.findPreference(getString(R.string.debug_time_remaining));
        timeRemaining.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String action = "ACTION_GET_KOBO_NEWS_ITEMS";
                // Remaining time is the sync interval minus the time since the previous update,
                // clamped at zero; for example, an interval of 3600000 ms with 4000000 ms elapsed
                // gives -400000, which is shown as 0.
                long remainingTime = Math.max(0, SyncService.getSyncInterval(action) - SyncService.timeSincePrevUpdate(action));
                String feedbackText = Application.getAppComponent().readerDateUtil().getTimeDifference(0, remainingTime);
                Log.d(getClass().getSimpleName(), feedbackText);
                UIHelper.INSTANCE.showMessageToast(feedbackText, Toast.LENGTH_LONG);
                return true;
            }
        });
    }

}
