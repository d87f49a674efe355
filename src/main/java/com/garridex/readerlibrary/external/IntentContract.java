/*
 * Defines the action strings, extra keys and factory methods for Intents sent to the reader
 * application and the launcher. Each factory creates a new Intent with one action and adds the
 * extras that action's receiver reads, using the shared key constants so sender and receiver
 * agree. Most actions are PACKAGE_NAME plus a suffix. The three launcher actions are written out
 * in full with their own prefix. Callers start or broadcast the returned Intent themselves, and
 * nothing here checks that any component handles it.
 */
package com.garridex.readerlibrary.external;

import android.app.SearchManager;
import android.content.Intent;

import java.util.ArrayList;

public class IntentContract {
    public static final String PACKAGE_NAME = "com.mirivio.android";
    public static final String PACKAGE_NAME_LAUNCHER = "com.garridex.launcher";
    @Deprecated
    public static final String LAUNCH_STACK = PACKAGE_NAME + ".LaunchStack";
    public static final String LAUNCH_WEBSTORE = PACKAGE_NAME + ".LaunchWebStore";
    public static final String LAUNCH_WEBSTORE_CONTENT_EXTRA = "LAUNCH_WEBSTORE_CONTENT_EXTRA";
    public static final String LAUNCH_WEBSTORE_CONTENT_EXTRA_MAGAZINES = "MAGAZINES";
    public static final String LAUNCH_WEBSTORE_CONTENT_EXTRA_BOOKS = "BOOKS";
    public static final String LAUNCH_QUICK_BUY = PACKAGE_NAME + ".LaunchPurchase";
    public static final String LAUNCH_SEARCH_RESULTS = PACKAGE_NAME + ".LaunchSearchResults";
    public static final String LAUNCH_ADDITIONAL_INFORMATION = PACKAGE_NAME + ".LaunchLibraryInformationPage";
    public static final String LAUNCH_RATE_AND_REVIEW = PACKAGE_NAME + ".LaunchRateReview";
    public static final String LAUNCH_DOWNLOAD_ALL = PACKAGE_NAME + ".LaunchDownloadAll";
    public static final String LAUNCH_PAUSE_ALL = PACKAGE_NAME + ".LaunchPauseAll";
    public static final String LAUNCH_READ = PACKAGE_NAME + ".LaunchRead";
    public static final String LAUNCH_IMPORT_CONTENT = PACKAGE_NAME + ".LaunchImportContent";
    public static final String START_LIBRARY_SYNC_SERVICE = PACKAGE_NAME + ".StartLibrarySyncService";
    public static final String LAUNCH_KOBO_SETTINGS = PACKAGE_NAME + ".LaunchKoboSettings";
	public static final String LAUNCH_REMOVE_BOOK = PACKAGE_NAME + ".LaunchRemoveBook";
    public static final String LAUNCH_REMOVE_MULTIPLE_BOOKS = PACKAGE_NAME + ".LaunchRemoveMultipleBooks";
    /**
     * These request codes are meant to be passed when starting the remove-book and
     * remove-multiple-books actions for a result, so that the result can be matched to the
     * request. They must stay distinct from each other.
     */
    public static final int REQUEST_REMOVE_BOOK = 1001;
    public static final int REQUEST_REMOVE_MULTIPLE_BOOKS = 1002;
    public static final String LAUNCH_MARK_AS_CLOSED = PACKAGE_NAME + ".LaunchMarkAsClosed";
    public static final String OPEN_POCKET_COLLECTION = "com.garridex.launcher.OpenPocketCollection";
    public static final String OPEN_BOOK_COLLECTION = "com.garridex.launcher.OpenBookCollection";
    public static final String OPEN_HOME_PAGE = "com.garridex.launcher.OpenHomePage";
    public static final String TRACKING_URL_LAUNCHER =  "/Launcher";
    public static final String KEY_TRACKING_URL = "TrackingURL";
    /**
     * The value is sent as an ordinal, so reordering or inserting constants changes what the
     * receiver decodes. For example, TAPESTRIES is currently sent as 4.
     */
    public static enum HomePage {
    	DASHBOARD,
    	STANDROID1,
    	STANDROID2,
    	STANDROID3,
    	TAPESTRIES,
    }
    public static final String HOME_PAGE = "HomePage";

    public static final String TITLE = "Title";

    public static final String CONTENT_ID = "ContentID";
    public static final String KEY_REMOVE_PARAMS = "RemoveParams";
    /**
     * The value is sent as its name() string, so renaming a constant changes the extra value the
     * receiver gets.
     */
    public static enum REMOVE_LOCATION {
    	DEVICE,
    	LIBRARY,
    }
    public static final String ALLOW_NOTIFICATIONS = "AllowNotifications";
    public static final String IGNORE_PREV_SYNC_TIME = "IgnorePrevSyncTime";
    public static final String SYNC_TIMEOUT_OVERRIDE = "SyncTimeoutOverride";
    public static final String LIGHT_THEME_EXTRAS = "UseLightTheme";
    public static final String LIBRARY_REMOVE_ID_LIST = "LibraryRemoveIDList";
    public static final String DEVICE_REMOVE_ID_LIST = "DeviceRemoveIDList";
    public static final String PREVIEW_BOOK = "com.mirivio.android.ACTION_PREVIEW_BOOK";


    public static Intent createLaunchReadIntent(String contentID) {
        Intent intent = new Intent(LAUNCH_READ);
        intent.putExtra(CONTENT_ID, contentID);
        return intent;
    }

    public static Intent createLaunchRateAndReviewIntent(String contentID) {
        Intent intent = new Intent(LAUNCH_RATE_AND_REVIEW);
        intent.putExtra(CONTENT_ID, contentID);
        return intent;
    }

    /**
     * Adds the launcher tracking path next to the content id. The settings intent is the only
     * other factory that sends it.
     */
    public static Intent createLaunchAdditionalInformationIntent(String contentID){
    	Intent intent = new Intent(LAUNCH_ADDITIONAL_INFORMATION);
    	intent.putExtra(CONTENT_ID, contentID);
    	intent.putExtra(KEY_TRACKING_URL, TRACKING_URL_LAUNCHER);
    	return intent;
    }

    public static Intent createMarkAsClosedIntent(String contentID) {
        Intent intent = new Intent(LAUNCH_MARK_AS_CLOSED);
        intent.putExtra(CONTENT_ID, contentID);
        return intent;
    }

    /**
     * The light-theme extra is always true in the factories that set it. The other factories leave
     * it out.
     */
    public static Intent createLaunchImportContentIntent() {
        Intent intent = new Intent(LAUNCH_IMPORT_CONTENT);
        intent.putExtra(LIGHT_THEME_EXTRAS, true);
        return intent;
    }

    /**
     * This overload lets the caller choose whether the previous sync time is ignored, and it sends
     * no timeout override.
     */
    public static Intent createStartLibrarySyncServiceIntent(boolean ignorePreviousSyncTime, boolean allowNotification) {
        Intent intent = new Intent(START_LIBRARY_SYNC_SERVICE);
        intent.putExtra(IGNORE_PREV_SYNC_TIME, ignorePreviousSyncTime);
        intent.putExtra(ALLOW_NOTIFICATIONS,allowNotification);
        return intent;
    }

    /**
     * This overload always sends ignore-previous-sync-time as false and adds the timeout override
     * as a long extra.
     */
    public static Intent createStartLibrarySyncServiceIntent(long syncTimeoutOverride, boolean allowNotification) {
        Intent intent = new Intent(START_LIBRARY_SYNC_SERVICE);
        intent.putExtra(IGNORE_PREV_SYNC_TIME, false);
        intent.putExtra(SYNC_TIMEOUT_OVERRIDE, syncTimeoutOverride);
        intent.putExtra(ALLOW_NOTIFICATIONS, allowNotification);
        return intent;
    }

    public static Intent createLaunchQuickBuyIntent(String contentID, String contentTitle) {
        Intent intent = new Intent(LAUNCH_QUICK_BUY);
        intent.putExtra(CONTENT_ID, contentID);
        intent.putExtra(TITLE, contentTitle);
        return intent;
    }
    
    /**
     * removeParam must not be null, because calling name() on null throws a NullPointerException
     * before the Intent is returned.
     */
    public static Intent createLaunchRemoveBookIntent(String contentID, REMOVE_LOCATION removeParam) {
        Intent intent = new Intent(LAUNCH_REMOVE_BOOK);
        intent.putExtra(CONTENT_ID, contentID);
        intent.putExtra(KEY_REMOVE_PARAMS, removeParam.name());
        intent.putExtra(LIGHT_THEME_EXTRAS, true);
        return intent;
    }

    /**
     * The content id goes under the platform's EXTRA_TEXT key rather than CONTENT_ID, so receivers
     * of this action must read it from there.
     */
    public static Intent createPreviewBookIntent(String contentId) {
        Intent intent = new Intent(PREVIEW_BOOK);
        intent.putExtra(Intent.EXTRA_TEXT, contentId);
        return intent;
    }

    public static Intent createDownloadAllIntent() {
        return new Intent(LAUNCH_DOWNLOAD_ALL);
    }

    public static Intent createPauseAllIntent() {
        return new Intent(LAUNCH_PAUSE_ALL);
    }

    public static Intent createOpenPocketCollectionIntent() {
        return new Intent(OPEN_POCKET_COLLECTION);
    }

    public static Intent createKoboSettingsIntent(){
    	Intent intent = new Intent(LAUNCH_KOBO_SETTINGS);
    	intent.putExtra(LIGHT_THEME_EXTRAS, true);
    	intent.putExtra(KEY_TRACKING_URL, TRACKING_URL_LAUNCHER);
    	return intent;
    }

    public static Intent openBookCollectionIntent() {
        return new Intent(OPEN_BOOK_COLLECTION);
    }

    /**
     * Without the content extra the store opens on its default section. The two factories below
     * set that extra to MAGAZINES or BOOKS.
     */
    public static Intent createLaunchWebstoreIntent() {
        return new Intent(LAUNCH_WEBSTORE);
    }

    public static Intent createLaunchWebstoreMagazinesIntent() {
        Intent intent = new Intent(LAUNCH_WEBSTORE);
        intent.putExtra(LAUNCH_WEBSTORE_CONTENT_EXTRA, LAUNCH_WEBSTORE_CONTENT_EXTRA_MAGAZINES);
        return intent;
    }
    public static Intent createLaunchWebstoreBooksIntent() {
        Intent intent = new Intent(LAUNCH_WEBSTORE);
        intent.putExtra(LAUNCH_WEBSTORE_CONTENT_EXTRA, LAUNCH_WEBSTORE_CONTENT_EXTRA_BOOKS);
        return intent;
    }
    
    /**
     * homePage must not be null, since ordinal() is called on it. The receiver gets an int, for
     * example 0 for DASHBOARD.
     */
    public static Intent createNavigateToHomePageIntent(HomePage homePage) {
    	Intent intent = new Intent(OPEN_HOME_PAGE);
    	intent.putExtra(HOME_PAGE, homePage.ordinal());
        return intent;
    }

    /**
     * Uses the platform SearchManager.QUERY key, so a standard search activity can read the query.
     */
    public static Intent createSearchResultsIntent(String query) {
        Intent intent = new Intent(LAUNCH_SEARCH_RESULTS);
        intent.putExtra(SearchManager.QUERY, query);
        return intent;
    }

    /**
     * The two lists are sent under separate keys, so one Intent can ask for some items to be
     * removed from the device and others from the library.
     */
    public static Intent createLaunchRemoveMultipleBooksIntent(ArrayList<String> deviceRemoveIdList, ArrayList<String> libraryRemoveIdList) {
        Intent intent = new Intent(LAUNCH_REMOVE_MULTIPLE_BOOKS);
        intent.putStringArrayListExtra(DEVICE_REMOVE_ID_LIST, deviceRemoveIdList);
        intent.putStringArrayListExtra(LIBRARY_REMOVE_ID_LIST, libraryRemoveIdList);
        intent.putExtra(LIGHT_THEME_EXTRAS, true);
        return intent;
    }
}
