/*
 * Wipes the user's locally held data and brings the rest of the app back in line. clearLocalData
 * runs a fixed sequence in order: stop library sync, clear stored content, and reset the current
 * read, user preferences and widget prefs. It then deletes recommendations on a full clear,
 * refreshes screens and widgets, clears the session delegate's data, and finally sends an in-app
 * broadcast.
 */
package com.mirivio.android.helpers;

import android.content.Intent;
import android.content.IntentFilter;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.widget.WidgetHelper;
import com.mirivio.android.widget.WidgetPrefs;

public class LocalDataHelper {

    /**
     * Matches the action of the broadcast sent at the end of clearLocalData, so receivers
     * registered with this filter hear about each clear.
     */
    public static IntentFilter CLEAR_LOCAL_DATA_ACTION_FILTER = new IntentFilter("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData");
    private final LibrarySyncManager mSyncManager;
    private final SaxLiveContentProvider mContentProvider;
    private final CurrentReadHelper mCurrentReadHelper;
    private final SettingsHelper mSettingsHelper;
    private final ActivitiesManager mActivitiesManager;
    private final WidgetHelper mWidgetHelper;
    private final IRakutenSessionDelegate mRakutenSessionDelegate;

    LocalDataHelper(
            final LibrarySyncManager syncManager,
            final SaxLiveContentProvider contentProvider,
            final CurrentReadHelper currentReadHelper,
            final SettingsHelper settingsHelper,
            final ActivitiesManager activitiesManager,
            final WidgetHelper widgetHelper,
            final IRakutenSessionDelegate rakutenSessionDelegate) {
        mSyncManager = syncManager;
        mContentProvider = contentProvider;
        mCurrentReadHelper = currentReadHelper;
        mSettingsHelper = settingsHelper;
        mActivitiesManager = activitiesManager;
        mWidgetHelper = widgetHelper;
        mRakutenSessionDelegate = rakutenSessionDelegate;
    }

    public void clearLocalData(final ContentFilter contentFilter) {
        try {
            // Sync is cancelled before the repository is cleared, so the clear does not run
            // alongside an active sync task.
            mSyncManager.cancelCurrentSyncTask();
            mContentProvider.clearRepositoryAndSDCard(contentFilter);
            mCurrentReadHelper.resetCurrentRead();
            mSettingsHelper.resetUserPreferences(SettingsProvider.PreferenceResetType.NON_FTE_ONLY, false);
            WidgetPrefs.getInstance().clear();
            // Any narrower filter keeps recommendations; only ContentFilter.ALL deletes them.
            if(contentFilter == ContentFilter.ALL) {
                RecommendationProvider.getInstance().deleteAllRecommendations();
            }
            // Screens and widgets are refreshed only after all stores are cleared, so they reload
            // from the emptied state.
            mActivitiesManager.broadcastScreenRefreshFromRemote();
            mWidgetHelper.updateWidgets(true);
            mRakutenSessionDelegate.clearLocalData();

            Intent intent = new Intent("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData");
            // Restricting the intent to this app's package keeps the broadcast from reaching other
            // apps.
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("LocalDataHelper", "clearLocalData", e);
        }
    }
}
