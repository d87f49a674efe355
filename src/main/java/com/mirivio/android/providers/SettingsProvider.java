/*
 * Keeps the app's user settings in memory and mirrors them to one private SharedPreferences file,
 * through a singleton built on first use. getInstance stores the application Context and resolves
 * six preference keys from string resources. Only then does the private constructor load each
 * cached field, using a default for any missing key. Most setters change one field and call
 * applySettings, which writes every cached field back in one editor batch, so each key read in the
 * constructor must match a key written in applySettings. A few toggles bypass the fields and use
 * the preferences object directly, and the two reset methods restore chosen fields before a single
 * write.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.ReadingSettings;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.readinglife.ReadingLifePageSelection;
import com.mirivio.android.screens.RateAppDialog;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.util.FontCategory;

import java.util.HashSet;
import java.util.Set;

public class SettingsProvider {
	
	/**
	 * Used both as load-time defaults in the constructor and as the values resetUserPreferences
	 * restores, so a missing key and a reset give the same stored result for the registration ids
	 * and the version strings.
	 */
	private static final String DEFAULT_GCM_REGISTRATION_ID = "";
	private static final String DEFAULT_GCM_VERSION_ID = "";
	
	/**
	 * Default for brightnessLevel when the key is absent. resetUserPreferences writes the literal
	 * -1, which equals this value, and getBrightnessPercent turns it into a negative fraction.
	 */
	private static final int DEFAULT_BRIGHTNESS = -1;
	private static final String DEFAULT_LAST_VERSION_STRING = "";
	
	/**
	 * These six keys are not literals: getInstance reads them from string resources before it
	 * calls the constructor. They are null until then, and the constructor and applySettings both
	 * use them as preference keys, so that order must be kept.
	 */
	private static String SETTINGS_QUICK_BUY_ENABLED;
	private static String SETTINGS_SUPPRESS_NOTIFICATIONS_IN_RX;
	private static String SETTINGS_RECOMMENDATIONS_NOTIFICATIONS;
	private static String SETTINGS_SHOW_KOBO_NOTIFICATIONS_ON_HOME_PAGE;
	private static String SETTINGS_FACEBOOK_SHARE_MODE;
	private static String SETTINGS_SHARE_LIBRARY;

	/**
	 * Assigned only inside getInstance, under the class lock, and never cleared afterwards.
	 */
	private static SettingsProvider instance;
	
	/**
	 * Static so that getInstance can set it before construction. The constructor, the address
	 * getters and the resource-backed defaults all read it, so no instance method may run before
	 * getInstance has assigned it.
	 */
	private static Context context;
	
	/**
	 * Opened by the constructor and shared by applySettings and by the direct-access toggles,
	 * which read and write their keys here without a cached field.
	 */
	private static SharedPreferences preferences;

	/**
	 * Matched by exact string against the settings_server_names array. The resulting index picks
	 * the entry in each server-address array, and a name that matches nothing falls back to index
	 * 0.
	 */
	private String serverName;
	/**
	 * Read only through useManualServerAddress, which also requires a debug build, so in other
	 * builds a stored value has no effect on any address.
	 */
	private String manualServer;

	private int countryOverrideIndex;

	private boolean databaseHasValidLibrary;
	private boolean firstTimeUse;
	
	// view and library preferences
	private int fontSizeForDefaultLocale;
	/**
	 * One size and one family per locale group. The JAPANESE category uses the Japanese fields,
	 * and any other category, null included, uses the default-locale fields.
	 */
	private int fontSizeForJapaneseLocale;
	private FontFamily fontFamilyDefaultLocale;
	private FontFamily fontFamilyJapaneseLocale;
	private EpubAppearance appearance;
	private int orientationType;

	/**
	 * Kept as raw ints. The three sort fields are converted with SortType.toInt on write and
	 * SortType.fromInt on read, so that int mapping must stay stable while saved values exist.
	 */
	private int viewType;
	private int librarySortType;
	private int magazineSortType;
	private int collectionsSortType;
	private long imagesLastRefreshed;
	/**
	 * Interval between image refreshes. Its load default is 1000 * 60 * 60 * 24 * 7 = 604,800,000,
	 * one week in milliseconds, and resetUserPreferences leaves it unchanged.
	 */
	private long imageRefreshInterval;
	private boolean showResponses;
	private boolean showWebstoreLogs;
	
	private int landscapeLayout;
	private String previousUserId;
	
	private boolean turnPagesByVolumeButtons;
	/**
	 * Raw level. The getBrightnessPercent Javadoc treats it on a 0 to 255 scale, while the -1
	 * default gives a negative percent.
	 */
	private int brightnessLevel;

	private String lastVersionString;
	private String lastGcmRegisteredVersionString;
	private String gcmRegistrationId;
	private String gcmLanteMexRegistrationId;
	private boolean shownFirstTimeReadingLife;
    private boolean showKoboNotificationsOnHomePage;

	private long nonLibraryItemsLastPurged;
	private int statsCollapsedViews;
	private String libraryShelfSelection;
	private ReadingLifePageSelection readingLifePageSelection;
	private long lastAwardSyncTime;
	private long lastLibrarySyncTime;
	private long lastRakutenAppDialogShownTime;
	private long librarySyncTimeout;
	private boolean enableAutoPageTurn;
	private boolean showBTB;
	private boolean highlightBTB;
	private boolean shouldDisplayComments;
	
	private String facebookDisplayName;
	private String facebookImageURL;
	private String facebookUserID;
	private boolean facebookShareMode;
	private boolean needsFTEforPulse;
	private boolean needsFTEforKeywordHighlight;
	private boolean needsFTEHomescreen;
	private boolean needsFTEReadingMenuHelp;
	private boolean needsFTECloseBookTip;
	private boolean needsFTEAudioControl;
	private boolean needsFTEShareReviewToFb;
	private boolean needsFTEGuidedReading;
	private boolean needsFTEforBookSearch;
	private boolean remindSpoilerAlert;
	private boolean copiedDemoDatabase;
	private boolean copiedDemoDir;
	private boolean sendRecommendationNotifications;
	private boolean isNewUserWithoutPurchase;
	private boolean useKoboStyle;
	private boolean isQuickBuyEnabled;
	private boolean shownQuickBuyFTE;
	private long lastAnnotationsSyncTime;
	private boolean suppressNotificationsInRx;
    private boolean tpFromOOB;
    private boolean tpNewUser;
    private String tpCountry;
    private boolean shownDictionaryDownloadDialog;
    private String currentDictionary;
    private long lastKoboNewsSyncTime;
    private String currentKoboNewsLanguage;
    private boolean shareReviewToFacebook;
    private ReviewSort sortOrderReviewsList;
    private boolean showLibraryShelf;
    private String campaign;
    private String source;
    private String medium;
    private boolean shownNativeStoreNavigation;
    private PageTransitionType pageTransition;
    private boolean shareLibrary;
    private boolean needsFTEForSaveLogsOption;
    private int nativeStoreSortReqCode;
    private String dismissedOdmId;
    private boolean hasDoneInitialFriendsAreReadingSync;
    private long lastFriendsAreReadingSyncTime;
    private boolean hasInitFirstDownloadsAsQueued;
    /**
     * Persisted as an int under the SETTINGS_HAS_RATED key through RatingDialogStatus.toInt and
     * fromInt, not by enum name.
     */
    private RateAppDialog.RatingDialogStatus ratingDialogStatus;
    private int appLaunchCountSinceRating;
    private boolean isReadingModeActive;
    private boolean showFacebookSettingsFTE;
    private boolean isBTBPreloaded;
    private String previousSearchTerm;
    /**
     * Holds the ids of fonts marked as downloaded. Only ids that appear in
     * FontDownloadInfo.values() are loaded and written back, each under its own boolean key built
     * by getFontDownloadKey.
     */
    private Set<String> downloadedFonts;
    private boolean hasBuiltInitialTileTable;
    private long tileCutoff;

    /**
     * Builds the single instance on first call and returns it afterwards. The static context and
     * the six resource-backed keys are assigned before the constructor runs, because the
     * constructor uses them for defaults and keys. Only this method is synchronized; the getters
     * and setters have no locking of their own.
     */
    public static synchronized SettingsProvider getInstance() {
		if (instance == null) {
            context = Application.getContext();
            SETTINGS_QUICK_BUY_ENABLED = context.getString(R.string.SETTINGS_QUICK_BUY_ENABLED);
            SETTINGS_SUPPRESS_NOTIFICATIONS_IN_RX = context.getString(R.string.SETTINGS_SUPPRESS_NOTIFICATIONS_IN_RX);
            SETTINGS_RECOMMENDATIONS_NOTIFICATIONS = context.getString(R.string.SETTINGS_RECOMMENDATIONS_NOTIFICATIONS);
            SETTINGS_SHOW_KOBO_NOTIFICATIONS_ON_HOME_PAGE = context.getString(R.string.SETTINGS_SHOW_KOBO_NOTIFICATIONS_ON_HOME_PAGE);
			SETTINGS_FACEBOOK_SHARE_MODE = context.getString(R.string.SETTINGS_FACEBOOK_SHARE_MODE);
			SETTINGS_SHARE_LIBRARY = context.getString(R.string.SETTINGS_SHARE_LIBRARY);
            instance = new SettingsProvider();
        }
		return instance;
	}
	
	private Context getContext(){
		return context;
	}

	/**
	 * Loads every cached field from the preferences file, one getX call per key, with a default
	 * for any missing key. Some defaults are fixed literals, and others come from DeviceFactory,
	 * string or boolean resources, or enum constants. It relies on the static context that
	 * getInstance assigned.
	 */
	private SettingsProvider() {
		// Assigned to the static field here, so the direct-access toggle methods and applySettings
		// share this same object.
		preferences = context.getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		serverName = preferences.getString("SETTINGS_SERVER_NAME", getContext().getString(R.string.settings_server_name_default));
		manualServer = preferences.getString("SETTINGS_MANUAL_SERVER", "");
		
		fontSizeForDefaultLocale = preferences.getInt("SETTINGS_FONT_SIZE", DeviceFactory.INSTANCE.getNormalFontSize(FontCategory.DEFAULT));
		fontSizeForJapaneseLocale = preferences.getInt("SETTINGS_FONT_SIZE_JAPANESE", DeviceFactory.INSTANCE.getNormalFontSize(FontCategory.JAPANESE));
		
		boolean nightModeOn = preferences.getBoolean("SETTINGS_NIGHT_MODE", false);
		
		// When SETTINGS_APPEARANCE is stored, its name wins. Otherwise the boolean
		// SETTINGS_NIGHT_MODE key chooses the default: true gives NIGHT_MODE and false or missing
		// gives DAY_MODE. The stored string must be the exact name of an EpubAppearance constant,
		// or Enum.valueOf throws IllegalArgumentException.
		appearance = EpubAppearance.valueOf(preferences.getString("SETTINGS_APPEARANCE", nightModeOn ? EpubAppearance.NIGHT_MODE.name() : EpubAppearance.DAY_MODE.name()));
		orientationType = preferences.getInt("SETTINGS_ORIENTATION_TYPE", OrientationType.getDefaultOrientationType());
		
		// The two locale groups treat an empty stored value differently. The default locale passes
		// "" to FontFamily.fromCSSValue, while the Japanese locale maps empty or missing straight
		// to PUBLISHER_DEFAULT without parsing it.
		fontFamilyDefaultLocale = FontFamily.fromCSSValue(preferences.getString("SETTINGS_FONT_FAMILY", ""));
		String fontspecJp = preferences.getString("SETTINGS_FONT_FAMILY_JAPANESE", "");
		fontFamilyJapaneseLocale = TextUtils.isEmpty(fontspecJp)? FontFamily.PUBLISHER_DEFAULT : FontFamily.fromCSSValue(fontspecJp);
		
		// Defaults to true, so a fresh install reports first-time use until setIsFirstTimeUse is
		// called.
		firstTimeUse = preferences.getBoolean("SETTINGS_FIRST_TIME_USE", true);
		countryOverrideIndex = preferences.getInt("SETTINGS_COUNTRY_OVERRIDE", 0);
		
		viewType = preferences.getInt("SETTINGS_VIEW_TYPE", TabViewType.toInt(TabViewType.GridView));
		databaseHasValidLibrary = preferences.getBoolean("SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA", false);
		librarySortType = preferences.getInt("SETTINGS_LIBRARY_SORT_TYPE", SortType.toInt(SortType.BY_RECENTLY_READ));
		magazineSortType = preferences.getInt("SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE", SortType.toInt(SortType.BY_PUBLISHER));
		collectionsSortType = preferences.getInt("SETTINGS_LIBRARY_COLECTIONS_SORT_TYPE", SortType.toInt(SortType.BY_RECENTLY_READ));
		imagesLastRefreshed = preferences.getLong("SETTINGS_IMAGES_LAST_REFRESHED", 0);
		// 1000L is written first, so the product is computed in long arithmetic and gives
		// 604,800,000.
		imageRefreshInterval = preferences.getLong("SETTINGS_IMAGE_REFRESH_INTERVAL", 1000L * 60 * 60 * 24 * 7);
		showResponses = preferences.getBoolean("SETTINGS_SHOW_RESPONSES", false);
		showWebstoreLogs = preferences.getBoolean("SETTINGS_SHOW_WEBSTORE_LOGS", false);
		
		landscapeLayout = preferences.getInt("SETTINGS_LANDSCAPE_LAYOUT", DeviceFactory.INSTANCE.getDefaultLandscapeLayoutSelectionIndex());
		// A null default, so getPreviousUserId returns null until a value is saved.
		previousUserId = preferences.getString("SETTINGS_PREVIOUS_USER_ID", null);
		
		turnPagesByVolumeButtons = preferences.getBoolean("SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS", false);
		brightnessLevel = preferences.getInt("SETTINGS_BRIGHTNESS_LEVEL", DEFAULT_BRIGHTNESS);

		lastVersionString = preferences.getString("SETTINGS_LAST_VERSION", DEFAULT_LAST_VERSION_STRING);
		lastGcmRegisteredVersionString = preferences.getString("SETTINGS_LAST_GCM_REGISTERED_VERSION", DEFAULT_GCM_VERSION_ID);
		gcmRegistrationId = preferences.getString("SETTINGS_GCM_REGISTERATION_ID", DEFAULT_GCM_REGISTRATION_ID);
		gcmLanteMexRegistrationId = preferences.getString("SETTINGS_GCM_LANTEMEX_REGISTERATION_ID", DEFAULT_GCM_REGISTRATION_ID);

		shownFirstTimeReadingLife = preferences.getBoolean("SETTINGS_SHOWN_FIRST_TIME_READING_LIFE", false);
        // The key comes from a string resource resolved in getInstance, not from a literal like
        // its neighbours.
        showKoboNotificationsOnHomePage = preferences.getBoolean(SETTINGS_SHOW_KOBO_NOTIFICATIONS_ON_HOME_PAGE, true);

		nonLibraryItemsLastPurged = preferences.getLong("SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED", 0);
		statsCollapsedViews = preferences.getInt("STATS_COLLAPSED_VIEWS", 0);
		libraryShelfSelection = preferences.getString("SETTINGS_LIBRARY_SHELF", DefaultTagIds.ALL);
		// The page selection is stored by enum name and converted back with
		// ReadingLifePageSelection.valueFromName, with STATS as the default name.
		readingLifePageSelection = ReadingLifePageSelection.valueFromName(preferences.getString("SETTINGS_READING_LIFE_PAGE", ReadingLifePageSelection.STATS.name()));
		// The -3L default is also what resetUserPreferences and resetSyncedSettings write back, so
		// a reset and a fresh install give the same value.
		lastAwardSyncTime = preferences.getLong("SETTINGS_LAST_AWARD_SYNC_TIME", -3L);
		lastLibrarySyncTime = preferences.getLong("SETTINGS_LAST_LIBRARY_SYNC_TIME", 0);
		lastRakutenAppDialogShownTime = preferences.getLong("SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME", 0);
        librarySyncTimeout = preferences.getLong("SETTINGS_LIBRARY_SYNC_TIMEOUT", 1800000L);
        enableAutoPageTurn = preferences.getBoolean("SETTINGS_ENABLE_AUTO_PAGE_TURN", true);
        showBTB = preferences.getBoolean("SETTINGS_SHOW_BTB", true);
        highlightBTB = preferences.getBoolean("SETTINGS_HIGHLIGHT_BTB", true);
        shouldDisplayComments = preferences.getBoolean("SETTINGS_DISPLAY_COMMENTS", true);
        
        facebookDisplayName = preferences.getString("SETTINGS_FACEBOOK_DISPLAY_NAME", "");
        facebookImageURL = preferences.getString("SETTINGS_FACEBOOK_IMAGE_URL", "");
        facebookUserID = preferences.getString("SETTINGS_FACEBOOK_USER_ID", "");
		// The default comes from the DefaultFacebookShareMode boolean resource, and
		// resetFacebookShareMode and resetUserPreferences restore that same resource value.
		facebookShareMode = preferences.getBoolean(SETTINGS_FACEBOOK_SHARE_MODE, context.getResources().getBoolean(R.bool.DefaultFacebookShareMode));

        needsFTEforPulse = preferences.getBoolean("SETTINGS_NEEDS_FTE_FOR_PULSE", true);
        needsFTEforKeywordHighlight = preferences.getBoolean("SETTINGS_NEEDS_FTE_FOR_KEYWORD_HIGHLIGHT", true);
        needsFTEHomescreen = preferences.getBoolean("SETTINGS_NEEDS_FTE_HOMESCREEN", true);
        needsFTEReadingMenuHelp = preferences.getBoolean("SETTINGS_NEEDS_READING_MENU_HELP", true);
        needsFTECloseBookTip = preferences.getBoolean("SETTINGS_NEEDS_FTE_CLOSE_BOOK_TIP", true);
        needsFTEAudioControl = preferences.getBoolean("SETTINGS_NEEDS_FTE_AUDIO_CONTROL", true);
        needsFTEShareReviewToFb = preferences.getBoolean("SETTINGS_NEEDS_FTE_SHARE_REVIEW_TO_FB", true);
        needsFTEGuidedReading = preferences.getBoolean("SETTINGS_NEEDS_FTE_GUIDED_READING", true);
        needsFTEforBookSearch = preferences.getBoolean("SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH", true);
        remindSpoilerAlert = preferences.getBoolean("SETTINGS_REMIND_SPOILER_ALERT", true);
        copiedDemoDatabase = preferences.getBoolean("SETTINGS_COPIED_DEMO_DATABASE", false);
        copiedDemoDir = preferences.getBoolean("SETTINGS_COPIED_DEMO_FILES", false);
        sendRecommendationNotifications = preferences.getBoolean(SETTINGS_RECOMMENDATIONS_NOTIFICATIONS, true);
        isNewUserWithoutPurchase = preferences.getBoolean("SETTINGS_NEW_USER_WITHOUT_PRUCHASE", false);
        useKoboStyle = preferences.getBoolean("SETTINGS_USE_KOBO_STYLE", true);
        isQuickBuyEnabled = preferences.getBoolean(SETTINGS_QUICK_BUY_ENABLED, true);
		shownQuickBuyFTE = preferences.getBoolean("SETTINGS_SHOWN_QUICK_BUY_FTE", false);
		lastAnnotationsSyncTime = preferences.getLong("SETTINGS_LAST_ANNOTATIONS_SYNC_TIME", 0);
		suppressNotificationsInRx = preferences.getBoolean(SETTINGS_SUPPRESS_NOTIFICATIONS_IN_RX, true);
        tpFromOOB = preferences.getBoolean("SETTINGS_TASTE_PROFILE_FROM_OOB", false);
        tpNewUser = preferences.getBoolean("SETTINGS_TASTE_PROFILE_NEW_USER", false);
        tpCountry = preferences.getString("SETTINGS_TASTE_PROFILE_COUNTRY", null);
        shownDictionaryDownloadDialog = preferences.getBoolean("SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG", false);
        currentDictionary = preferences.getString("SETTINGS_CURRENT_DICTIONARY", null);
        lastKoboNewsSyncTime = preferences.getLong("SETTINGS_LAST_KOBO_NEWS_SYNC_TIME", 0);
        currentKoboNewsLanguage = preferences.getString("SETTINGS_CURRENT_KOBO_NEWS_LANGUAGE", null);
        shareReviewToFacebook = preferences.getBoolean("SETTINGS_FACEBOOK_SHARE_REVIEW", false);
        // Enum.valueOf needs the exact ReviewSort constant name here. Any other stored string
        // throws IllegalArgumentException while the singleton is being built.
        sortOrderReviewsList = ReviewSort.valueOf(preferences.getString("SETTINGS_SORT_ORDER_REVIEWS_LIST", ReviewSort.MOST_RECENT.name()));
        // The default depends on whether the device's smallest width is at least 600dp, but
        // resetUserPreferences always sets it to false.
        showLibraryShelf = preferences.getBoolean("SETTINGS_LIBRARY_SHELF_OPEN", DeviceFactory.INSTANCE.isSmallestWidth600dp(context));
        campaign = preferences.getString("SETTINGS_INSTALL_CAMPAIGN", null);
        source = preferences.getString("SETTINGS_INSTALL_SOURCE", null);
        medium = preferences.getString("SETTINGS_INSTALL_MEDIUM", null);
        shownNativeStoreNavigation = preferences.getBoolean("SETTINGS_SHOWN_NATIVE_STORE_NAVIGATION2", false);
        // The transition name goes through PageTransitionType.safeValueOf here, unlike the plain
        // valueOf calls used for appearance and review sort.
        pageTransition = PageTransitionType.safeValueOf(preferences.getString("SETTINGS_PAGE_TRANSITION", PageTransitionType.NONE.name()));
        shareLibrary = preferences.getBoolean(SETTINGS_SHARE_LIBRARY, context.getResources().getBoolean(R.bool.DefaultShareLibraryMode));
        needsFTEForSaveLogsOption = preferences.getBoolean("SETTINGS_NEEDS_FTE_FOR_SAVE_LOGS_OPTION", true);
        nativeStoreSortReqCode = preferences.getInt("SETTINGS_NATIVE_STORE_SORT_REQ_CODE", 0);
        dismissedOdmId = preferences.getString("SETTINGS_DISMISSED_ODM_ID", null);
        hasDoneInitialFriendsAreReadingSync = preferences.getBoolean("SETTINGS_HAS_DONE_INITIAL_FRIENDS_ARE_READING_SYNC", false);
        lastFriendsAreReadingSyncTime = preferences.getLong("SETTINGS_LAST_FRIENDS_ARE_READING_SYNC_TIME", 0);
        hasInitFirstDownloadsAsQueued = preferences.getBoolean("SETTINGS_HAS_INIT_FIRST_DOWNLOADS_AS_QUEUED", false);
        // The int code is turned back into a RatingDialogStatus through fromInt, and 0 is the
        // default code when nothing is stored.
        ratingDialogStatus = RateAppDialog.RatingDialogStatus.fromInt(preferences.getInt("SETTINGS_HAS_RATED", 0));
        appLaunchCountSinceRating = preferences.getInt("SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING", 0);
        isReadingModeActive = preferences.getBoolean("SETTINGS_READING_MODE_STATUS", false);
        showFacebookSettingsFTE = preferences.getBoolean("SETTINGS_SHOW_FACEBOOK_SETTINGS_FTE", true);
        isBTBPreloaded = preferences.getBoolean("SETTINGS_BTB_PRELOADED", false);
        previousSearchTerm = preferences.getString("SETTINGS_PREVIOUS_SEARCH_TERM", "");
        // The set is rebuilt from one boolean key per known font. For example, if only font id X
        // has SETTINGS_DOWNLOADED_FONTS_X set to true, the set ends up holding just X.
        downloadedFonts = new HashSet<>();
        for (FontDownloadInfo fontDownloadInfo : FontDownloadInfo.values()) {
            boolean isFontDownloaded = preferences.getBoolean(getFontDownloadKey(fontDownloadInfo.getId()), false);
            if (isFontDownloaded) {
                downloadedFonts.add(fontDownloadInfo.getId());
            }
        }
        hasBuiltInitialTileTable = preferences.getBoolean("SETTINGS_HAS_BUILT_INITIAL_TILE_TABLE", false);
        tileCutoff = preferences.getLong("SETTINGS_TILE_CUTOFF", 0);
	}
	

	/**
	 * Resets the user preferences to their defaults and persists them.
	 * 
	 * @param fullClear If true it also resets the first time experience settings.
	 */
	public void resetUserPreferences(boolean fullClear) {
		// Only the fields assigned below change. Values such as serverName, manualServer,
		// firstTimeUse, countryOverrideIndex, databaseHasValidLibrary, previousUserId, the
		// image-refresh fields and the install campaign, source and medium keep their current
		// values, and applySettings writes them back unchanged.
		fontSizeForDefaultLocale = DeviceFactory.INSTANCE.getNormalFontSize(FontCategory.DEFAULT);
		fontSizeForJapaneseLocale = DeviceFactory.INSTANCE.getNormalFontSize(FontCategory.JAPANESE);
		fontFamilyDefaultLocale = FontFamily.fromCSSValue("");
		fontFamilyJapaneseLocale = FontFamily.PUBLISHER_DEFAULT;
		appearance = EpubAppearance.DAY_MODE;
		orientationType = OrientationType.getDefaultOrientationType();
		// This literal equals DEFAULT_BRIGHTNESS, which matches the constructor's load default.
		brightnessLevel = -1;
		turnPagesByVolumeButtons = false;
		landscapeLayout = DeviceFactory.INSTANCE.getDefaultLandscapeLayoutSelectionIndex();

		viewType = TabViewType.toInt(TabViewType.GridView);
		librarySortType = SortType.toInt(SortType.BY_RECENTLY_READ);
		magazineSortType = SortType.toInt(SortType.BY_PUBLISHER);
		collectionsSortType = SortType.toInt(SortType.BY_RECENTLY_READ);
        showKoboNotificationsOnHomePage = true;
		statsCollapsedViews = 0;
		libraryShelfSelection = DefaultTagIds.ALL;
		readingLifePageSelection = ReadingLifePageSelection.STATS;
		lastAwardSyncTime = -3L;
		lastLibrarySyncTime = 0;
		lastRakutenAppDialogShownTime = 0;
		librarySyncTimeout = 1800000L;
		lastAnnotationsSyncTime = 0;
		enableAutoPageTurn = true;
		facebookDisplayName = "";
		facebookImageURL = "";
		facebookUserID = "";
		showBTB = true;
		highlightBTB = true;
		shouldDisplayComments = true;
		// Re-read from the boolean resource, so the reset value tracks the resource and not
		// whatever value was loaded at startup.
		facebookShareMode = context.getResources().getBoolean(
				R.bool.DefaultFacebookShareMode);
		copiedDemoDatabase = false;
		copiedDemoDir = false;
		sendRecommendationNotifications = true;
		useKoboStyle = true;
        tpFromOOB = false;
        tpNewUser = false;
        tpCountry = null;
		currentDictionary = null;
		// A new empty set makes applySettings write false under every known font key, so after a
		// reset no font counts as downloaded.
		downloadedFonts = new HashSet<>();
		lastKoboNewsSyncTime = 0;
		currentKoboNewsLanguage = null;
		shareReviewToFacebook = false;
		sortOrderReviewsList = ReviewSort.MOST_RECENT;
		// This is unconditional false, while the constructor's default for a missing key depends
		// on the screen width.
		showLibraryShelf = false;
		pageTransition = PageTransitionType.NONE;
        nativeStoreSortReqCode = 0;
        dismissedOdmId = null;
		hasBuiltInitialTileTable = false;
		tileCutoff = 0;
		hasDoneInitialFriendsAreReadingSync = false;
		lastFriendsAreReadingSyncTime = 0;
		hasInitFirstDownloadsAsQueued = false;
		isBTBPreloaded = false;
		previousSearchTerm = "";
		lastVersionString = DEFAULT_LAST_VERSION_STRING;
		lastGcmRegisteredVersionString = DEFAULT_GCM_VERSION_ID;
		gcmRegistrationId = DEFAULT_GCM_REGISTRATION_ID;
        gcmLanteMexRegistrationId = DEFAULT_GCM_REGISTRATION_ID;
		appLaunchCountSinceRating = 0;
		ratingDialogStatus = RateAppDialog.RatingDialogStatus.NEVER_SHOWN;
		// The first-time-experience flags, the dialog-shown flags and the share-library mode reset
		// only on a full clear. A partial reset writes their current values back unchanged.
		if(fullClear) {
			shownFirstTimeReadingLife = false;
			needsFTEforPulse = true;
			needsFTEforKeywordHighlight = true;
			needsFTEReadingMenuHelp = true;
			needsFTECloseBookTip = true;
			needsFTEAudioControl = true;
			needsFTEShareReviewToFb = true;
			needsFTEGuidedReading = true;
			needsFTEforBookSearch = true;
			remindSpoilerAlert = true;
			shownQuickBuyFTE = false;
			shownDictionaryDownloadDialog = false;
			shownNativeStoreNavigation = false;
			shareLibrary = context.getResources().getBoolean(R.bool.DefaultShareLibraryMode);
			needsFTEForSaveLogsOption = true;
            showFacebookSettingsFTE = true;
		}
		// A single write after all assignments, so the file never holds a half-reset state from
		// this method.
		applySettings();
	}
	
	/**
	 * Clears the sync timestamps so that the next syncs behave as if none had run. The award time
	 * goes back to -3L, the same default the constructor uses, and the other timestamps go to 0.
	 * All other settings are written back unchanged.
	 */
	public void resetSyncedSettings() {
        lastLibrarySyncTime = 0;
        lastRakutenAppDialogShownTime = 0;
		lastAnnotationsSyncTime = 0;
		lastKoboNewsSyncTime = 0;
		lastAwardSyncTime = -3L;
		lastFriendsAreReadingSyncTime = 0;
		applySettings();
	}
	
	/**
	 * Writes every cached field, not just the changed one, into one editor and applies it. The
	 * fields not shown in the cache, such as the notification toggles and the webview debug IP,
	 * are not touched, so they survive both reset methods. Each key here must match the key the
	 * constructor reads, or a value would be written and never loaded.
	 */
	private void applySettings() {
		SharedPreferences.Editor editor = preferences.edit();
		// Writing a null string through putString removes the key. A later load then gets that
		// key's default, for example null for previousUserId, tpCountry and dismissedOdmId.
		editor.putString("SETTINGS_SERVER_NAME", serverName);
		editor.putString("SETTINGS_MANUAL_SERVER", manualServer);
		editor.putInt("SETTINGS_FONT_SIZE", fontSizeForDefaultLocale);
		editor.putInt("SETTINGS_FONT_SIZE_JAPANESE", fontSizeForJapaneseLocale);
		editor.putString("SETTINGS_APPEARANCE", appearance.name());
		editor.putInt("SETTINGS_ORIENTATION_TYPE", orientationType);
		// Stored as the CSS value of the family's font spec, which the constructor parses back
		// with FontFamily.fromCSSValue, so the two conversions must stay inverse.
		editor.putString("SETTINGS_FONT_FAMILY", fontFamilyDefaultLocale.getFontSpec().getCSSValue());
		editor.putString("SETTINGS_FONT_FAMILY_JAPANESE", fontFamilyJapaneseLocale.getFontSpec().getCSSValue());
		editor.putBoolean("SETTINGS_FIRST_TIME_USE", firstTimeUse);
		editor.putInt("SETTINGS_COUNTRY_OVERRIDE", countryOverrideIndex);
		
		editor.putInt("SETTINGS_VIEW_TYPE", viewType);
		editor.putBoolean("SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA", databaseHasValidLibrary);
		editor.putInt("SETTINGS_LIBRARY_SORT_TYPE", librarySortType);
		editor.putInt("SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE", magazineSortType);
		editor.putInt("SETTINGS_LIBRARY_COLECTIONS_SORT_TYPE", collectionsSortType);
		editor.putLong("SETTINGS_IMAGES_LAST_REFRESHED", imagesLastRefreshed);
		editor.putLong("SETTINGS_IMAGE_REFRESH_INTERVAL", imageRefreshInterval);
		editor.putBoolean("SETTINGS_SHOW_RESPONSES", showResponses);
		editor.putBoolean("SETTINGS_SHOW_WEBSTORE_LOGS", showWebstoreLogs);
		
		editor.putInt("SETTINGS_LANDSCAPE_LAYOUT", landscapeLayout);
		editor.putString("SETTINGS_PREVIOUS_USER_ID", previousUserId);
		editor.putBoolean("SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS", turnPagesByVolumeButtons);
		editor.putInt("SETTINGS_BRIGHTNESS_LEVEL", brightnessLevel);

		editor.putString("SETTINGS_LAST_VERSION", lastVersionString);
		editor.putString("SETTINGS_LAST_GCM_REGISTERED_VERSION", lastGcmRegisteredVersionString);
		editor.putString("SETTINGS_GCM_REGISTERATION_ID", gcmRegistrationId);
		editor.putString("SETTINGS_GCM_LANTEMEX_REGISTERATION_ID", gcmLanteMexRegistrationId);
		editor.putBoolean("SETTINGS_SHOWN_FIRST_TIME_READING_LIFE", shownFirstTimeReadingLife);
        // This uses the same resource-backed key as the constructor, so both must be resolved by
        // getInstance before this runs.
        editor.putBoolean(SETTINGS_SHOW_KOBO_NOTIFICATIONS_ON_HOME_PAGE, showKoboNotificationsOnHomePage);

		editor.putLong("SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED", nonLibraryItemsLastPurged);
		editor.putInt("STATS_COLLAPSED_VIEWS", statsCollapsedViews);
		editor.putString("SETTINGS_LIBRARY_SHELF", libraryShelfSelection);
		editor.putString("SETTINGS_READING_LIFE_PAGE", readingLifePageSelection.name());
		editor.putLong("SETTINGS_LAST_AWARD_SYNC_TIME", lastAwardSyncTime);
		editor.putLong("SETTINGS_LAST_LIBRARY_SYNC_TIME", lastLibrarySyncTime);
		editor.putLong("SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME", lastRakutenAppDialogShownTime);
		editor.putLong("SETTINGS_LIBRARY_SYNC_TIMEOUT", librarySyncTimeout);
		editor.putBoolean("SETTINGS_ENABLE_AUTO_PAGE_TURN", enableAutoPageTurn);
		editor.putBoolean("SETTINGS_SHOW_BTB", showBTB);
		editor.putBoolean("SETTINGS_HIGHLIGHT_BTB", highlightBTB);
		editor.putBoolean("SETTINGS_DISPLAY_COMMENTS", shouldDisplayComments);
		
		editor.putString("SETTINGS_FACEBOOK_DISPLAY_NAME", facebookDisplayName);
		editor.putString("SETTINGS_FACEBOOK_IMAGE_URL", facebookImageURL);
		editor.putString("SETTINGS_FACEBOOK_USER_ID", facebookUserID);
		editor.putBoolean(SETTINGS_FACEBOOK_SHARE_MODE, facebookShareMode);
		editor.putBoolean("SETTINGS_NEEDS_FTE_FOR_PULSE", needsFTEforPulse);
		editor.putBoolean("SETTINGS_NEEDS_FTE_FOR_KEYWORD_HIGHLIGHT", needsFTEforKeywordHighlight);
		editor.putBoolean("SETTINGS_NEEDS_FTE_HOMESCREEN", needsFTEHomescreen);
		editor.putBoolean("SETTINGS_NEEDS_READING_MENU_HELP", needsFTEReadingMenuHelp);
		editor.putBoolean("SETTINGS_NEEDS_FTE_CLOSE_BOOK_TIP", needsFTECloseBookTip);
		editor.putBoolean("SETTINGS_NEEDS_FTE_AUDIO_CONTROL", needsFTEAudioControl);
		editor.putBoolean("SETTINGS_NEEDS_FTE_SHARE_REVIEW_TO_FB", needsFTEShareReviewToFb);
		editor.putBoolean("SETTINGS_NEEDS_FTE_GUIDED_READING", needsFTEGuidedReading);
		editor.putBoolean("SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH", needsFTEforBookSearch);
		editor.putBoolean("SETTINGS_REMIND_SPOILER_ALERT", remindSpoilerAlert);
		editor.putBoolean("SETTINGS_COPIED_DEMO_DATABASE", copiedDemoDatabase);
		editor.putBoolean("SETTINGS_COPIED_DEMO_FILES", copiedDemoDir);
		editor.putBoolean(SETTINGS_RECOMMENDATIONS_NOTIFICATIONS, sendRecommendationNotifications);
		editor.putBoolean("SETTINGS_NEW_USER_WITHOUT_PRUCHASE", isNewUserWithoutPurchase);

		editor.putBoolean("SETTINGS_USE_KOBO_STYLE", useKoboStyle);
        editor.putBoolean(SETTINGS_QUICK_BUY_ENABLED, isQuickBuyEnabled);
		editor.putBoolean("SETTINGS_SHOWN_QUICK_BUY_FTE", shownQuickBuyFTE);
		editor.putLong("SETTINGS_LAST_ANNOTATIONS_SYNC_TIME", lastAnnotationsSyncTime);
		editor.putBoolean(SETTINGS_SUPPRESS_NOTIFICATIONS_IN_RX, suppressNotificationsInRx);
        editor.putBoolean("SETTINGS_TASTE_PROFILE_FROM_OOB", tpFromOOB);
        editor.putBoolean("SETTINGS_TASTE_PROFILE_NEW_USER", tpNewUser);
        editor.putString("SETTINGS_TASTE_PROFILE_COUNTRY", tpCountry);
		editor.putBoolean("SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG", shownDictionaryDownloadDialog);
		editor.putString("SETTINGS_CURRENT_DICTIONARY", currentDictionary);
		editor.putLong("SETTINGS_LAST_KOBO_NEWS_SYNC_TIME", lastKoboNewsSyncTime);
		editor.putString("SETTINGS_CURRENT_KOBO_NEWS_LANGUAGE", currentKoboNewsLanguage);
		editor.putBoolean("SETTINGS_FACEBOOK_SHARE_REVIEW", shareReviewToFacebook);
		editor.putString("SETTINGS_SORT_ORDER_REVIEWS_LIST", sortOrderReviewsList.name());
		editor.putBoolean("SETTINGS_LIBRARY_SHELF_OPEN", showLibraryShelf);
		editor.putString("SETTINGS_INSTALL_CAMPAIGN", campaign);
		editor.putString("SETTINGS_INSTALL_SOURCE", source);
		editor.putString("SETTINGS_INSTALL_MEDIUM", medium);
		editor.putBoolean("SETTINGS_SHOWN_NATIVE_STORE_NAVIGATION2", shownNativeStoreNavigation);
		editor.putString("SETTINGS_PAGE_TRANSITION", pageTransition.name());
		editor.putBoolean(SETTINGS_SHARE_LIBRARY, shareLibrary);
		editor.putBoolean("SETTINGS_NEEDS_FTE_FOR_SAVE_LOGS_OPTION", needsFTEForSaveLogsOption);
        editor.putInt("SETTINGS_NATIVE_STORE_SORT_REQ_CODE", nativeStoreSortReqCode);
        editor.putBoolean("SETTINGS_SHOW_FACEBOOK_SETTINGS_FTE", showFacebookSettingsFTE);
        editor.putString("SETTINGS_DISMISSED_ODM_ID", dismissedOdmId);
		editor.putBoolean("SETTINGS_HAS_BUILT_INITIAL_TILE_TABLE",
                hasBuiltInitialTileTable);
		editor.putLong("SETTINGS_TILE_CUTOFF", tileCutoff);
		editor.putBoolean("SETTINGS_HAS_DONE_INITIAL_FRIENDS_ARE_READING_SYNC", hasDoneInitialFriendsAreReadingSync);
		editor.putLong("SETTINGS_LAST_FRIENDS_ARE_READING_SYNC_TIME", lastFriendsAreReadingSyncTime);
		editor.putBoolean("SETTINGS_HAS_INIT_FIRST_DOWNLOADS_AS_QUEUED", hasInitFirstDownloadsAsQueued);
		editor.putBoolean("SETTINGS_READING_MODE_STATUS", isReadingModeActive);
		editor.putBoolean("SETTINGS_BTB_PRELOADED", isBTBPreloaded);
		editor.putString("SETTINGS_PREVIOUS_SEARCH_TERM", previousSearchTerm);
		editor.putInt("SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING", appLaunchCountSinceRating);
		// Stored as the int from toInt under a key named SETTINGS_HAS_RATED, and read back with
		// RatingDialogStatus.fromInt.
		editor.putInt("SETTINGS_HAS_RATED", ratingDialogStatus.toInt());
        // Writes true or false for each known font id. A font id that is not in
        // FontDownloadInfo.values() can sit in the set but is never persisted.
        for (FontDownloadInfo fontDownloadInfo : FontDownloadInfo.values()) {
            editor.putBoolean(getFontDownloadKey(fontDownloadInfo.getId()),
                    downloadedFonts.contains(fontDownloadInfo.getId()));
        }
		
		// SharedPreferences.apply updates the in-memory preferences at once and writes to disk in
		// the background, so callers do not block. It also gives no result to say whether the
		// write worked.
		editor.apply();
	}
	

	public int getCountryOverrideIndex() {
		return countryOverrideIndex;
	}

	/**
	 * This is the pattern most setters follow: assign the field, then rewrite the whole preference
	 * set through applySettings.
	 */
	public void setCountryOverrideIndex(int countryOverrideIndex) {
		this.countryOverrideIndex = countryOverrideIndex;
		applySettings();
	}

	public int getFontSize(FontCategory fontCategory) {
		// Any category other than JAPANESE, including null, reads the default-locale size, because
		// JAPANESE.equals(null) is false.
		return FontCategory.JAPANESE.equals(fontCategory) ? fontSizeForJapaneseLocale : fontSizeForDefaultLocale;
	}

	public void setFontSize(FontCategory fontCategory, int fontSize) {
		// This uses the same JAPANESE check as getFontSize, so a value saved for any other
		// category, null included, lands in the default-locale slot.
		if (FontCategory.JAPANESE.equals(fontCategory)) {
			fontSizeForJapaneseLocale = fontSize;
		} else {
			fontSizeForDefaultLocale = fontSize;
		}
		applySettings();
	}

	public boolean isDatabaseLibraryValid() {
		return databaseHasValidLibrary;
	}
	
	public void setIsDatabaseLibraryValid(boolean databaseLibraryValid) {
		this.databaseHasValidLibrary = databaseLibraryValid;
		applySettings();
	}

	public boolean isFirstTimeUse() {
		return firstTimeUse;
	}
	
	public void setIsFirstTimeUse(boolean firstTimeUse) {
		this.firstTimeUse = firstTimeUse;
		applySettings();
	}
	
	public EpubAppearance getAppearance() {
		return appearance;
	}
	
	public void setAppearance(EpubAppearance appearance) {
		this.appearance = appearance;
		applySettings();
	}
	
	public boolean isNightModeOn() {
		// Only NIGHT_MODE counts as night mode, and every other appearance value returns false.
		return (getAppearance() == EpubAppearance.NIGHT_MODE);
	}

	public int getOrientationType() {
		return orientationType;
	}

	public void setOrientationType(int orientationType) {
		this.orientationType = orientationType;
		applySettings();
	}
	
	public boolean canTurnPagesByVolumeButtons() {
		return turnPagesByVolumeButtons;
	}

	/**
	 * @return If the user is in reading mode.
	 */
	public boolean isReadingModeActive() {
		return isReadingModeActive;
	}

	public void setReadingModeStatus(boolean isReadingModeActive) {
		this.isReadingModeActive = isReadingModeActive;
		applySettings();
	}

	public void setTurnPagesByVolumeButtons(boolean turnByVolume) {
		this.turnPagesByVolumeButtons = turnByVolume;
		applySettings();
	}

	public int getBrightnessLevel() {
		return brightnessLevel;
	}
	
	/**
	 * @return The brightness val as a float from 0-1 or < 0 if no level is set
	 */
	public float getBrightnessPercent() {
		// The float divisor avoids integer division. For example, 255 gives 1.0, 128 gives about
		// 0.502 and the -1 default gives about -0.0039, a negative value.
		return getBrightnessLevel() / 255f;
	}

	public void setBrightnessLevel(int brightnessLevel) {
		this.brightnessLevel = brightnessLevel;
		applySettings();
	}

	/**
	 * Get the index of the selected server name.
	 * @return The index of the selected server name or 0 if it is not found.
	 */
	public int getSelectedServerNameIndex() {
		// The array is looked up from resources on each call, and the match is a case-sensitive
		// String.equals.
		String[] serverNames = getContext().getResources().getStringArray(R.array.settings_server_names);
		for (int i = 0; i < serverNames.length; i++) {
			if (serverName.equals(serverNames[i])) {
				return i;
			} 
		}
		// An unknown name returns 0, so the address getters fall back to the first entry of each
		// address array.
		return 0;
	} 
	
	public String getServerAddress(){
		String address;
		// The manual host wins only in debug builds with a non-empty manualServer value. Otherwise
		// the address comes from the resource array.
		if (this.useManualServerAddress()) {
			address = "http://"+manualServer+"/MobileRequest.ashx";
		} else {
			
			String[] serverAddresses = getContext().getResources().getStringArray(R.array.settings_server_addresses);
			// The address array is indexed by the position of the server name in
			// settings_server_names, so the two arrays must list servers in the same order and
			// length.
			address = serverAddresses[getSelectedServerNameIndex()];
		}
		Log.d("HANDLER URL", address);
		return address;
	}

    public String getSecureServerAddress() {
        String address;
        if (this.useManualServerAddress()) {
            // This is the same manual-host rule as getServerAddress, but with an https scheme.
            address = "https://" + manualServer + "/MobileRequest.ashx";
        } else {
            // This uses the secure address array, which must line up index for index with
            // settings_server_names.
            String[] serverAddresses = getContext().getResources().getStringArray(R.array.settings_secure_server_addresses);
            address = serverAddresses[getSelectedServerNameIndex()];
        }
        Log.d("SECURE URL", address);
        return address;
    }

    public String getApi5SecureServerAddress() {
        // This method has no manual-server branch, so only the resource array at the selected
        // index decides the address.
        String[] serverAddresses = getContext().getResources().getStringArray(R.array.settings_secure_api5_server_addresses);
        String address = serverAddresses[getSelectedServerNameIndex()];
        Log.d("SECURE API5 URL", address);
        return address;
    }

	public String getOneStoreApiServerAddress() {
		// Like the api5 address, this ignores manualServer and takes the entry at the selected
		// server index.
		String[] addresses = getContext().getResources().getStringArray(R.array.settings_onestore_api_server_addresses);
		String address = addresses[getSelectedServerNameIndex()];
		Log.d("ONESTORE API URL", address);
		return address;
	}

	public void setServerName(String server) {
		// Any string is accepted. A name not in settings_server_names makes later address lookups
		// use index 0.
		this.serverName = server;
		applySettings();
	}
	
	public String getManualServer() {
		return manualServer;
	}
	
	public void setManualServer(String manual_server) {
		this.manualServer = manual_server;
		applySettings();
	}
	
	public FontFamily getFontFamily(FontCategory fontCategory) {
		// This uses the same category rule as getFontSize: JAPANESE picks the Japanese family and
		// anything else picks the default-locale family.
		return FontCategory.JAPANESE.equals(fontCategory) ? fontFamilyJapaneseLocale : fontFamilyDefaultLocale;
	}

	public void setFontFamily(FontCategory fontCategory, FontFamily fontFamily) {
		if (FontCategory.JAPANESE.equals(fontCategory)) {
			fontFamilyJapaneseLocale = fontFamily;
		} else {
			fontFamilyDefaultLocale = fontFamily;
		}
		applySettings();
	}
	
	public int getViewTypePreference(){
		return viewType;
	}
	
	public void setViewTypePreference(int viewTypeId){
		this.viewType = viewTypeId;
		applySettings();
	}

	public SortType getDefaultSortTypePreference(){
		// The stored int is converted back through SortType.fromInt on every call. The setters
		// below store SortType.toInt of their argument.
		return SortType.fromInt(librarySortType);
	}
	
	public SortType getCollectionsSortTypePreference() {
		return SortType.fromInt(collectionsSortType);
	}
	
	public SortType getMagazineSortTypePreference() {
		return SortType.fromInt(magazineSortType);
	}

	public void setDefaultSortTypePreference(SortType sortType){
		this.librarySortType = SortType.toInt(sortType);
		applySettings();
	}
	
	public void setMagazineSortTypePreference(SortType sortType) {
		this.magazineSortType = SortType.toInt(sortType);
		applySettings();
	}

	public void setCollectionsSortTypePreference(SortType sortType) {
		this.collectionsSortType = SortType.toInt(sortType);
		applySettings();
	}
	
	public long getImagesLastRefreshedDate(){
		return this.imagesLastRefreshed;
	}
	
	public void setImagesLastRefreshedDate(long newDate){
		this.imagesLastRefreshed = newDate;
		applySettings();
	}
	
	public long getNonLibraryItemsLastPurged() {
		return nonLibraryItemsLastPurged;
	}

	public void setNonLibraryItemsLastPurged(long nonLibraryItemsLastPurged) {
		this.nonLibraryItemsLastPurged = nonLibraryItemsLastPurged;
		applySettings();
	}
	
	public int getLandscapeLayout() {
		return landscapeLayout;
	}

	public void setLandscapeLayout(int landscapeLayout) {
		this.landscapeLayout = landscapeLayout;
		applySettings();
	}
	
	public String getPreviousUserId() {
		return previousUserId;
	}

	public void setPreviousUserId(String previousUserId) {
		this.previousUserId = previousUserId;
		applySettings();
	}
	
	public long getImageRefreshInterval(){
		return imageRefreshInterval;
	}
	
	public void setImageRefreshInterval(long interval){
		imageRefreshInterval = interval;
		applySettings();
	}
	
	public boolean getShowResponsesPreference()
	{
		return showResponses;
	}
	
	public void setShowResponsesPreference(boolean value)
	{
		showResponses = value;
		applySettings();
	}

	public boolean getShowWebstoreLogsPreference()
	{
		return showWebstoreLogs;
	}
	
	public void setShowWebstoreLogsPreference(boolean value)
	{
		showWebstoreLogs = value;
		applySettings();
	}
	
	/**
	 * Build the ReadingSettings from the values in the SettingsProvider.
	 * Note that this does not include font size.
	 */
	public ReadingSettings getReadingSettings(){
		// Bundles appearance, orientation, landscape layout, volume-key paging and brightness. The
		// font size and font family are read separately through getFontSize and getFontFamily.
		ReadingSettings readingSettings = new ReadingSettings(
				appearance, 
				orientationType, 
				landscapeLayout, 
				turnPagesByVolumeButtons, 
				brightnessLevel);
		return readingSettings;
	}

	public String getLastVersionString() {
		return lastVersionString;
	}

	public void setLastVersionString(String lastVersionString) {
		this.lastVersionString = lastVersionString;
		applySettings();
	}
	
	public String getLastGcmRegisteredVersion() {
		return lastGcmRegisteredVersionString;
	}

	public void setLastGcmRegisteredVersion(String versionId) {
		this.lastGcmRegisteredVersionString = versionId;
		applySettings();
	}

	public String getGcmRegistrationId() {
		return gcmRegistrationId;
	}

	public void setGcmRegistrationId(String gcmRegistrationId) {
		this.gcmRegistrationId = gcmRegistrationId;
		applySettings();
	}

    private boolean useManualServerAddress() {
		// Both conditions are required, so a non-empty manualServer is ignored unless
		// Application.IS_DEBUG is true.
		return !TextUtils.isEmpty(manualServer) && Application.IS_DEBUG;
    }

	
	public boolean hasShownFirstTimeReadingLife() {
		return shownFirstTimeReadingLife;
	}

	public void setShownFirstTimeReadingLife(boolean shownFirstTimeReadingLife) {
		this.shownFirstTimeReadingLife = shownFirstTimeReadingLife;
		applySettings();
	}

    /**
     * The Reading Life notification toggles of the application settings screen, each on until
     * turned off there.
     */
    public boolean isNewAwardsNotificationEnabled() {
        // This reads the file directly with a default of true, so there is no cached field.
        // applySettings never writes this key and neither reset method changes it.
        return preferences.getBoolean("SETTINGS_NEW_AWARDS_NOTIFICATIONS", true);
    }

    public void setNewAwardsNotificationEnabled(boolean enabled) {
        // Writes this one key in its own editor. It is not part of applySettings, so the change
        // does not depend on, or trigger, a full rewrite.
        preferences.edit().putBoolean("SETTINGS_NEW_AWARDS_NOTIFICATIONS", enabled).apply();
    }

    public boolean isNewLibraryItemsNotificationEnabled() {
        return preferences.getBoolean("SETTINGS_NEW_LIBRARY_ITEMS_NOTIFICATIONS", true);
    }

    public void setNewLibraryItemsNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean("SETTINGS_NEW_LIBRARY_ITEMS_NOTIFICATIONS", enabled).apply();
    }

    public boolean isEventsNotificationEnabled() {
        return preferences.getBoolean("SETTINGS_EVENTS_NOTIFICATIONS", true);
    }

    public void setEventsNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean("SETTINGS_EVENTS_NOTIFICATIONS", enabled).apply();
    }

    public boolean isShowWhileReadingEnabled() {
        return preferences.getBoolean("SETTINGS_NOTIFICATIONS_WHILE_READING", true);
    }

    public void setShowWhileReadingEnabled(boolean enabled) {
        preferences.edit().putBoolean("SETTINGS_NOTIFICATIONS_WHILE_READING", enabled).apply();
    }

    public boolean showKoboNotificationsOnHomePage() {
        return showKoboNotificationsOnHomePage;
    }

    public void setShowKoboNotificationsOnHomePage(boolean showKoboNotificationsOnHomePage) {
        this.showKoboNotificationsOnHomePage = showKoboNotificationsOnHomePage;
        applySettings();
    }

    public int getStatsCollapsedViews() {
        return statsCollapsedViews;
    }

    public void setStatsCollapsedViews(int statsCollapsedViews) {
        this.statsCollapsedViews = statsCollapsedViews;
        applySettings();
    }

	public String getLibraryShelfSelection() {
		return libraryShelfSelection;
	}

	public void setLibraryShelfSelection(String libraryShelfSelection) {
		this.libraryShelfSelection = libraryShelfSelection;
		applySettings();
	}

	public ReadingLifePageSelection getReadingLifePageSelection() {
		return readingLifePageSelection;
	}

	public void setReadingLifePageSelection(ReadingLifePageSelection readingLifePageSelection) {
		this.readingLifePageSelection = readingLifePageSelection;
		applySettings();
	}

	public long getLastAwardSyncTime() {
		return lastAwardSyncTime;
	}

    public void setLastAwardSyncTime(long lastAwardSyncTime) {
        this.lastAwardSyncTime = lastAwardSyncTime;
        applySettings();
    }

	public long getLastLibrarySyncTime() {
        return lastLibrarySyncTime;
    }
    
    public void setLastLibrarySyncTime(long lastLibrarySyncTime) {
        this.lastLibrarySyncTime = lastLibrarySyncTime;
        applySettings();
    }
    
    public long getLastRakutenAppDialogShownTime() {
        return lastRakutenAppDialogShownTime;
    }
    
    public void setLastRakutenAppDialogShownTime(long lastRakutenAppDialogShownTime) {
        this.lastRakutenAppDialogShownTime = lastRakutenAppDialogShownTime;
        applySettings();
    }

    public long getLibrarySyncTimeout() {
        return librarySyncTimeout;
    }
    
    public void setLibrarySyncTimeout(long librarySyncTimeout) {
        this.librarySyncTimeout = librarySyncTimeout;
        applySettings();
    }

	public boolean isAutoPageTurnOn() {
		return enableAutoPageTurn;
	}

	public void setAutoPageTurn(boolean enableAutoPageTurn) {
		this.enableAutoPageTurn = enableAutoPageTurn;
		applySettings();
	}

	public boolean showBTB() {
		return showBTB;
	}

	public void setShowBTB(boolean showBTB) {
		this.showBTB = showBTB;
		applySettings();
	}

	public boolean highlightBTB() {
		return highlightBTB;
	}

	public void setHighlightBTB(boolean highlightBTB) {
		this.highlightBTB = highlightBTB;
		applySettings();
	}

	public boolean shouldDisplayComments() {
		return shouldDisplayComments;
	}

	public void setShouldDisplayComments(boolean shouldDisplayComments) {
		this.shouldDisplayComments = shouldDisplayComments;
		applySettings();
	}

	public String getFacebookImageURL() {
    	return facebookImageURL;
    }
	
	public String getFacebookDisplayName() {
		return facebookDisplayName;
	}

	public void setFacebookImageURL(String facebookImageURL) {
		this.facebookImageURL = facebookImageURL;
		applySettings();
	}
	
	public void setFacebookDisplayName(String facebookDisplayName) {
		this.facebookDisplayName = facebookDisplayName;
		applySettings();
	}

    public String getFacebookUserID() {
        return facebookUserID;
    }

    public void setFacebookUserID(String facebookUserId) {
        this.facebookUserID = facebookUserId;
        applySettings();
    }
	
    public boolean getFacebookShareMode(){
    	return facebookShareMode;
    }
    
    public void resetFacebookShareMode() {
        this.facebookShareMode = context.getResources().getBoolean(R.bool.DefaultFacebookShareMode);
        applySettings();
    }
    
	public void setFacebookShareMode(boolean facebookShareMode) {
		this.facebookShareMode = facebookShareMode;
		applySettings();
	}
	
	public void setNeedsFTEforPulse(boolean needs) {
		needsFTEforPulse = needs;
		applySettings();
	}
	public boolean needsFTEforPulse() {
		return needsFTEforPulse;
	}
	
	public void setNeedsFTEforKeywordHighlight(boolean needs) {
		needsFTEforKeywordHighlight = needs;
		applySettings();
	}
	public boolean needsFTEforKeywordHighlight() {
		return needsFTEforKeywordHighlight;
	}

	public boolean needsFTEHomescreen() {
		return needsFTEHomescreen;
	}
	
	public void setNeedsFTEHomescreen(boolean needs) {
		// Writes only when the value actually changes, so repeated calls with the same flag skip
		// the full rewrite in applySettings.
		if (needsFTEHomescreen != needs) {
			needsFTEHomescreen = needs;
			applySettings();
		}
	}

	public boolean needsFTEReadingMenuHelp() {
		return needsFTEReadingMenuHelp;
	}
	
	public void setNeedsFTEReadingMenuHelp(boolean needs) {
		if (needsFTEReadingMenuHelp != needs) {
			needsFTEReadingMenuHelp = needs;
			applySettings();
		}
	}

	public boolean needsFTECloseBookTip() {
		return needsFTECloseBookTip;
	}
	
	public void setNeedsFTECloseBookTip(boolean needs) {
		if (needsFTECloseBookTip != needs) {
			needsFTECloseBookTip = needs;
			applySettings();
		}
	}

	public void setNeedsFTEAudioControl(boolean needs) {
		if (needsFTEAudioControl != needs) {
			needsFTEAudioControl = needs;
			applySettings();
		}
	}
	
	public boolean needsFTEAudioControl() {
		return needsFTEAudioControl;
	}

	public void setNeedsFTEShareReviewToFb(boolean needs) {
		if (needsFTEShareReviewToFb != needs) {
			needsFTEShareReviewToFb = needs;
			applySettings();
		}
	}

	public boolean needsFTEShareReviewToFb() {
		return needsFTEShareReviewToFb;
	}

	public void setRemindSpoilerAlert(boolean remindSpoilerAlert) {
		// Like the guarded first-time-experience setters, this writes only when the value changes.
		if (this.remindSpoilerAlert != remindSpoilerAlert) {
			this.remindSpoilerAlert = remindSpoilerAlert;
			applySettings();
		}
	}

	public void setNeedsFTEGuidedReading(boolean needs) {
		if (needsFTEGuidedReading != needs) {
			needsFTEGuidedReading = needs;
			applySettings();
		}
	}
	
	public boolean needsFTEGuidedReading() {
		return needsFTEGuidedReading;
	}
	
	public boolean hasCopiedDemoDatabase() {
		return copiedDemoDatabase;
	}

	public void setCopiedDemoDatabase(boolean isPacakgedDatabase) {
		this.copiedDemoDatabase = isPacakgedDatabase;
		applySettings();
	}
	
	public boolean getSendRecommendationNotifications() {
		// For a child user this returns false whatever is stored. The stored preference is left
		// untouched, so it applies again once the user is not a child.
		if (Application.getAppComponent().userProvider().isUserChild()) {
			return false;
		}
		return sendRecommendationNotifications;
	}

	public void setSendRecommendationNotifications(boolean notificationsEnabled) {
		this.sendRecommendationNotifications = notificationsEnabled;
		applySettings();
	}

	public boolean isNewUserWithoutPurchase() {
		return isNewUserWithoutPurchase;
	}
	
	public void setNewUserWithoutPurchase(boolean isNewUserWithoutPurchase){
		this.isNewUserWithoutPurchase = isNewUserWithoutPurchase;
		applySettings();
	}
	
	public boolean shouldUseKoboStyling() {
		return useKoboStyle;
	}

	public void setShouldUseKoboStyling(boolean useKoboStyle) {
		this.useKoboStyle = useKoboStyle;
		applySettings();
	}

	public boolean isQuickBuyEnabled() {
		return isQuickBuyEnabled;
	}

	public void setIsQuickBuyEnabled(boolean isQuickBuyEnabled) {
		this.isQuickBuyEnabled = isQuickBuyEnabled;
		applySettings();
	}

	public boolean suppressNotificationsInRx() {
		return suppressNotificationsInRx;
	}

	public void setSuppressNotificationsInRx(boolean suppressNotificationsInRx) {
		this.suppressNotificationsInRx = suppressNotificationsInRx;
		applySettings();
	}

	public boolean hasShownQuickBuyFTE() {
		return shownQuickBuyFTE;
	}

	public void setShownQuickBuyFTE(boolean shownQuickBuyFTE) {
		this.shownQuickBuyFTE = shownQuickBuyFTE;
		applySettings();
	}
	
	public long getLastAnnotationsSyncTime() {
		return lastAnnotationsSyncTime;
	}
	
	public void setLastAnnotationsSyncTime(long lastAnnotationsSyncTime) {
		this.lastAnnotationsSyncTime = lastAnnotationsSyncTime;
		applySettings();
	}

    public void setTasteProfileFromOOB(boolean fromOOB) {
        this.tpFromOOB = fromOOB;
        applySettings();
    }

    public boolean isTasteProfileFromOOB() {
        return this.tpFromOOB;
    }

    public void setTasteProfileNewUser(boolean isNewUser) {
        this.tpNewUser = isNewUser;
        applySettings();
    }

    public boolean isTasteProfileNewUser() {
        return this.tpNewUser;
    }

    public void setTasteProfileCountry(String country) {
        this.tpCountry = country;
        applySettings();
    }

    public String getTasteProfileCountry() {
        return this.tpCountry;
    }

    public String getWebViewDebugIP() {
        // This reads the file directly with an empty default. The value has no cached field, is
        // never written by applySettings and is not affected by either reset method.
        return preferences.getString("SETTINGS_WEBVIEW_DEBUG_IP", "");
    }

    public void setWebViewDebugIP(String webViewDebugIP) {
        preferences.edit().putString("SETTINGS_WEBVIEW_DEBUG_IP", webViewDebugIP).apply();
    }

	public void setShownDictionaryDownloadDialog(boolean shown) {
        this.shownDictionaryDownloadDialog = shown;
        applySettings();
    }

	public boolean hasShownDictionaryDownloadDialog() {
        return this.shownDictionaryDownloadDialog;
    }

	public void setCurrentDictionary(String id) {
        this.currentDictionary = id;
        applySettings();
    }

	public String getCurrentDictionary() {
        // On first use, or after a reset sets it to null, the current locale's language code is
        // looked up with DictionaryInfo.getById. The id found is saved through
        // setCurrentDictionary, so later calls return the stored id without another lookup.
        if (currentDictionary == null) {
            String id = Application.getContext().getResources().getConfiguration().locale.getLanguage();
            DictionaryInfo dictionaryInfo = DictionaryInfo.getById(id);
            setCurrentDictionary(dictionaryInfo.getId());
        }
        return this.currentDictionary;
    }

	public boolean hasDownloadedFonts(String id) {
		return downloadedFonts.contains(id);
    }

	public void markFontAsDownloaded(String id) {
		// The set ignores duplicates, but applySettings still runs and rewrites every key on each
		// call.
		downloadedFonts.add(id);
        applySettings();
    }

	public void markFontAsUndownloaded(String id) {
		downloadedFonts.remove(id);
        applySettings();
    }

    private String getFontDownloadKey(String id) {
        // Builds one boolean key per font id. For example, the id abc gives
        // SETTINGS_DOWNLOADED_FONTS_abc, and the constructor and applySettings both build keys
        // this same way.
        return "SETTINGS_DOWNLOADED_FONTS_" + id;
    }

	public long getLastKoboNewsSyncTime() {
		return lastKoboNewsSyncTime;
	}
	
	public void setLastKoboNewsSyncTime(long lastKoboNewsSyncTime) {
		this.lastKoboNewsSyncTime = lastKoboNewsSyncTime;
		applySettings();
	}

	public String getCurrentKoboNewsLanguage() {
		return currentKoboNewsLanguage;
	}

	public void setCurrentKoboNewsLanguage(String currentKoboNewsLanguage) {
		this.currentKoboNewsLanguage = currentKoboNewsLanguage;
		applySettings();
	}

    public boolean getShareReviewToFacebook() {
        return shareReviewToFacebook;
    }

    public void setShareReviewToFacebook(boolean shareReviewToFacebook) {
        this.shareReviewToFacebook = shareReviewToFacebook;
        applySettings();
    }

	public ReviewSort getSortOrderReviewsList() {
		return sortOrderReviewsList;
	}

	public void setSortOrderReviewsList(ReviewSort sortOrderReviewsList) {
		this.sortOrderReviewsList = sortOrderReviewsList;
		applySettings();
	}

	public boolean showLibraryShelf() {
		return showLibraryShelf;
	}

	public void setShowLibraryShelf(boolean showLibraryShelf) {
		this.showLibraryShelf = showLibraryShelf;
		applySettings();
	}

	public void setCampaign(String campaign) {
		this.campaign = campaign;
		applySettings();
	}

	public String getCampaign() {
		return this.campaign;
	}

	public void setSource(String source) {
		this.source = source;
		applySettings();
	}

	public String getSource() {
		return this.source;
	}

	public String getMedium() {
		return this.medium;
	}

	public void setMedium(String medium) {
		this.medium = medium;
		applySettings();
	}

	public void setShownNativeStoreNavigation(boolean hasShown) {
		this.shownNativeStoreNavigation = hasShown;
		applySettings();
	}

	public boolean hasShownNativeStoreNavigation() {
		return this.shownNativeStoreNavigation;
	}

	public PageTransitionType getPageTransition() {
		return this.pageTransition;
	}

	public void setPageTransition(PageTransitionType type) {
		this.pageTransition = type;
		applySettings();
	}

	public void resetLibaryShared(){
		// This restores the DefaultShareLibraryMode resource value, the same value the constructor
		// uses when the key is missing.
		this.shareLibrary  = context.getResources().getBoolean(R.bool.DefaultShareLibraryMode);
		applySettings();
	}

	public void setLibaryShared(boolean shareLibrary){
		this.shareLibrary = shareLibrary;
		applySettings();
	}

	public boolean isLibraryShared(){
		return shareLibrary;
	}

	public void setNeedsFTEForSaveLogsOption(boolean fteValue){
		this.needsFTEForSaveLogsOption = fteValue;
		applySettings();
	}

	public boolean needsFTEForSaveLogsOption(){
		return this.needsFTEForSaveLogsOption;
	}

    public int getNativeStoreSortReqCode() {
        return this.nativeStoreSortReqCode;
    }

    public void setNativeStoreSortReqCode(int code) {
        this.nativeStoreSortReqCode = code;
        applySettings();
    }

    public boolean showFacebookSettingsFTE() {
        return showFacebookSettingsFTE;
    }

    public void setFacebookSettingsFTEShown(boolean isShown) {
        // The stored flag is the inverse of the argument: passing true means the prompt has been
        // shown, so showFacebookSettingsFTE becomes false.
        showFacebookSettingsFTE = !isShown;
        applySettings();
    }

    public void markOdmAsDismissed(String odmId) {
        // Only one dismissed id is kept, so marking a new id replaces the previous one and the old
        // id counts as not dismissed again.
        dismissedOdmId = odmId;
        applySettings();
    }

    public void clearOdmDismissal() {
        dismissedOdmId = null;
        applySettings();
    }

    public boolean isOdmDismissed(String odmId) {
        // A null id always counts as dismissed. Otherwise the id must equal the stored one: with
        // "a" dismissed, "a" returns true and "b" returns false, and after clearOdmDismissal every
        // non-null id returns false.
        return odmId == null || odmId.equals(dismissedOdmId);
    }

    public boolean hasBuiltInitialTileTable() {
        return hasBuiltInitialTileTable;
    }
	
    public void setHasBuiltInitialTileTable(boolean hasBuiltInitialTileTable) {
        this.hasBuiltInitialTileTable = hasBuiltInitialTileTable;
        applySettings();
    }

    public long getTileCutoffDate() {
        return tileCutoff;
    }
    
    public void setTileCutoffDate(long tileCutoff) {
        this.tileCutoff = tileCutoff;
        applySettings();
    }

	public void setNeedsFTEforBookSearch(boolean isShowing) {
		// Unlike the guarded first-time-experience setters, this writes even when the value is
		// unchanged.
		needsFTEforBookSearch = isShowing;
		applySettings();
	}
	
	public boolean needsFTEforBookSearch() {
		return needsFTEforBookSearch;
	}
	
	public boolean hasDoneInitialFriendsAreReadingSync() {
		return hasDoneInitialFriendsAreReadingSync;
	}

	public void setHasDoneInitialFriendsAreReadingSync(boolean hasDoneInitialFriendsAreReadingSync) {
		this.hasDoneInitialFriendsAreReadingSync = hasDoneInitialFriendsAreReadingSync;
		applySettings();
	}

	public long getLastFriendsAreReadingSyncTime() {
		return lastFriendsAreReadingSyncTime;
	}

	public void setLastFriendsAreReadingSyncTime(long lastFriendsAreReadingSyncTime) {
		this.lastFriendsAreReadingSyncTime = lastFriendsAreReadingSyncTime;
		applySettings();
	}

	/**
	 * Have we set all the first downloads as queued?
	 */
	public boolean hasInitFirstDownloadsAsQueued() {
		return hasInitFirstDownloadsAsQueued;
	}

	public void setHasInitFirstDownloadsAsQueued(boolean hasInitFirstDownloadsAsQueued) {
		this.hasInitFirstDownloadsAsQueued = hasInitFirstDownloadsAsQueued;
		applySettings();
	}

    public void setPreviousSearchTerm(String term) {
        this.previousSearchTerm = term;
        applySettings();
    }

    public String getPreviousSearchTerm() {
        return previousSearchTerm;
    }

	public String getGcmLanteMexRegistrationId() {
		return gcmLanteMexRegistrationId;
	}

	public void setGcmLanteMexRegistrationId(String gcmLanteMexRegistrationId) {
		this.gcmLanteMexRegistrationId = gcmLanteMexRegistrationId;
		applySettings();
	}

    public RateAppDialog.RatingDialogStatus getRatingDialogStatus() {
        return ratingDialogStatus;
    }

    public void setRatingDialogStatus(RateAppDialog.RatingDialogStatus ratingDialogStatus) {
        // Persisted as its int code through RatingDialogStatus.toInt. resetUserPreferences sets it
        // back to NEVER_SHOWN and the launch count back to 0.
        this.ratingDialogStatus = ratingDialogStatus;
        applySettings();
    }

    public void setAppLaunchCountSinceRating(int launchCountSinceRating) {
        // This only stores the given count. Any increment or comparison against a threshold is
        // left to the caller.
        this.appLaunchCountSinceRating = launchCountSinceRating;
        applySettings();
    }

    public int getAppLaunchCountSinceRating() {
        return appLaunchCountSinceRating;
    }
}
