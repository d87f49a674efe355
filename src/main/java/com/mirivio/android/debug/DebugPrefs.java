/*
 * Reads and writes developer override settings kept in one private SharedPreferences file named
 * DEBUG_PREFS. The constructor looks up most entry keys once from string resources, and each
 * accessor then reads a single entry with a fixed fallback for when it is unset. Plain switches
 * are stored as booleans, numeric overrides as text, ints or longs, and three-way options as
 * resource text. That text is either returned raw or matched against the DebugOptionEnableState or
 * DebugABTestingGroup enums by two private lookups. The few setters write back with apply, so a
 * read that follows sees the new value at once.
 */
package com.mirivio.android.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;

import java.util.concurrent.TimeUnit;

/**
 * No getter caches anything, so a change written to the same file elsewhere shows up on the next
 * call. Each key must keep one stored type, because SharedPreferences throws ClassCastException
 * when an entry is read with a typed getter other than the one it was written with, for example
 * getBoolean on an entry stored as text.
 */
public class DebugPrefs {
    /**
     * Fourteen days in milliseconds, 14 × 86,400,000 = 1,209,600,000, held as text, the same form
     * in which this class keeps several numeric overrides.
     */
    private static final String DEFAULT_FNAC_REDUCED_PRICE_JOB_TIME = String.valueOf(TimeUnit.DAYS.toMillis(14));
    /**
     * Backing store for every accessor, opened in the constructor with MODE_PRIVATE, which limits
     * the file to the calling application.
     */
    private final SharedPreferences mPrefs;

    // This is private -- use the methods below to access preferences.
    // Keys
    private final String SHOW_HIGHLIGHT_RECTANGLES;
    /**
     * Each key field holds the text of a string resource, not the resource id, and that text is
     * the entry name SharedPreferences uses. Editing a resource's text therefore leaves entries
     * saved under the old name unreachable.
     */
    private final String SHOULD_COPY_TEMP_DB_KEY;
    private final String SAVE_CHAPTER_HTML_KEY;
    private final String WIDGET_NO_SPOTLIGHT_VIEW;
    private final String FORCE_WIDGET_EMPTY_STATES;
    private final String FONT_DOWNLOAD_LANGUAGE;
    private final String FONT_USE_DEFAULTS;
    private final String FORCE_USE_INTERNAL_STORAGE;
    private final String BLOCK_RATINGS;
    private final String MIMIC_3G;
    private final String IS_CHILD;
    private final String IS_FNAC_SAMSUNG;
    private final String KOBOLOVE_MEMBERSHIP;
    private final String ONE_STORE_SLOT;
    private final String UR_DEBUG_SHOW_FRAME;
    private final String UR_DEBUG_ENABLE_LOG;
    private final String FAIL_DOWNLOAD;
    private final String FAIL_DOWNLOAD_NO_SPACE;
    private final String ADD_DELAY_DURING_EPUB_DOWNLOAD;
    private final String ADD_DELAY_DURING_MAG_DOWNLOAD_INITIALIZATION;
    private final String ADD_DELAY_DURING_DRM_REQUEST;
    private final String SHOW_LIBRARY_SYNC_ERR_DIALOG;
    private final String SHOW_RAKUTEN_APP_DIALOG;
    private final String KANA_TYPE_IN_SUBTITLE;
    private final String LOG_RETROFIT;
    private final String LOG_ANALYTICS;
    private final String BLOCK_FRICTIONLESS_RECOMMENDATIONS;
    private final String FRICTIONLESS_READING_START_PERCENTAGE;
    private final String NUM_CURRENT_READS_TO_SHOW;
    /**
     * This key and USER_PROFILE_SYNC_INTERVAL hold minute counts as text, which
     * getStringMinutePrefAsMillis turns into milliseconds.
     */
    private final String GET_USER_RATINGS_AND_REVIEWS_INTERVAL;
    private final String USER_PROFILE_SYNC_INTERVAL;
    private final String FORCE_KOBO_LOVE;
    private final String NEWS_FEED_CUSTOM_URL;
    private final String MANUAL_OS_SERVER;
    private final String CURRENT_DICTIONARY_DOWNLOAD_URL;
    private final String SETTINGS_SERVER_NAME;
    private final String SETTINGS_RAKUTEN_PROXY;
    private final String SETTINGS_USE_RAKUTEN_STAGING;
    private final String LOG_WHERE_STATEMENTS;
    private final String ARE_BOOKS_SUBSCRIBABLE;
    private final String IS_USER_SUBSCRIBER;
    private final String IS_USER_EXPIRED_SUBSCRIBER;
    private final String ARE_SUBS_AVAILABLE;
    private final String ARE_MUTLI_SUBS_AVAILABLE;
    private final String ARE_BOOKS_BORROWED_AND_EXPIRED;
    /**
     * The two reading limits are stored as ints and the sync threshold as a long, so they can only
     * be read back with the type their setters write.
     */
    private final String SUBS_OFFLINE_READING_LIMIT;
    private final String SUBS_DEFERRED_READING_LIMIT;
    private final String SUBS_SYNC_THRESHOLD;
    private final String OVERRIDE_API_RESPONSES;
    private final String DETECT_MEMORY_LEAKS;
    private final String USE_GOOGLE_TAX_RULES;
    private final String SHOW_PRICES;
    private final String SHOW_AUDIOBOOK_CREDIT;
    private final String ARE_AUDIOBOOKS_ENABLED;
    private final String USE_DEBUG_SLEEP_TIMER_INCREMENTS;
    private final String USE_IP_GEO_OVERRIDE;
    private final String TOKEN_SUBSCRIPTION_BALANCE;
    private final String GLOBAL_TOKEN_PRICE;
    private final String AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP;
    private final String IS_TOKEN_TRIAL_AVAILABLE;
    private final String SHOW_AUDIOBOOKS_FTE;
    private final String ENABLE_RAKUTEN_WEBSTORE;
    private final String SAVE_TO_REMOVABLE_STORAGE;
    private final String OVERRIDE_RAKUTEN_WEBSTORE_URL;
    private final String RAKUTEN_WEBSTORE_URL;
    private final String DO_CACHE_INIT_AS_RELEASE;
    private final String RAKUTEN_PUSH_NOTIFICATION_TYPE;
    private final String IS_ORANGE_AFFILIATED;
    private final String ENABLE_LATEST_PURCHASE_CAROUSEL;
    private final String ENABLE_WISHLIST;
    private final String ENABLE_CARD_REDEMPTION;
    private final String FORCE_NEW_ANONYMOUS_FTE;
    private final String ENABLE_COVER_VIEW;
    /**
     * Stored as text and parsed by getCoverCountPerRow, separately from the boolean read by
     * shouldOverrideCoverCountPerRow.
     */
    private final String COVER_COUNT_PER_ROW;
    private final String OVERRIDE_COVER_COUNT_PER_ROW;
    private final String USE_TITLE_AS_COVER_LABEL;
    private final String FORCE_OFFER_POPUP;
    private final String FORCE_CONGRATULATIONS_POPUP;
    private final String SHOW_PREVIEW_CARD;
    private final String ENABLE_DEMO_MODE;
    private final String ENABLE_KPD;
    private final String ENABLE_REACT_NATIVE_SEARCH_FEATURE;
    private final String ENABLE_SERIES_READING;
    private final String JAPAN_NATIVE_STORE_CLOSED;
    private final String LOCAL_NOTIFICATION_FIRST_INSTALLATION;
    /**
     * Holds group text written by setFreshInstallationGroup and read by getFreshInstallationGroup.
     */
    private final String LOCAL_NOTIFICATION_ABTEST_GROUP;
    private final String FNACE_PRICE_REDUCTION_OFFER;
    private final String ORANGE_INCLUSION_REDUCED_PRICE;
    private final String FORCE_REDUCED_PRICE_CONGRATULATIONS_POPUP;
    private final String MIMIC_AIRPLANE_MODE;
    private final String SUBS_CURRENT_DATE_OFFSET;
    /**
     * Stored as a long by setUpgradeRemindMeInterval, unlike the minute intervals above, which are
     * kept as text.
     */
    private final String UPGRADE_REMIND_ME_INTEVAL;
    private final String PRIVACY_SETTINGS_RECOMMENDATIONS_ENABLED;
    private final String PRIVACY_SETTINGS_ENABLED;
    private final String PRIVACY_SETTINGS_INTERNAL_ANALYTICS_ENABLED;
    private final String PRIVACY_SETTINGS_EXTERNAL_ANALYTICS_ENABLED;
    private final String PRIVACY_SETTINGS_AB_TEST_ENABLED;
    private final String PRIVACY_SETTINGS_RESPONSYS_ENABLED;
    private final String PRIVACY_SETTINGS_GOOGLE_ANALYTICS_ENABLED;
    private final String PRIVACY_SETTINGS_FACEBOOK_ANALYTICS_ENABLED;
    private final String USE_UR_TEST_READER;
    private final String USE_UR_TEST_READER_SMIL;
    private final String USE_UR_TEST_READER_COMICS;
    private final String FORCE_GOOGLE_PLAY_PURCHASE_PATH;
    private final String FORCE_PLAY_BILLING_REQUIRES_BILLING;
    private final String FORCE_CONTENT_AVAILABLE_IN_GEO;
    private final String FORCE_GOOGLE_PLAY_BILLING_BUY;
    private final String FORCE_BOOK_OWNED_STATUS;
    private final String ENABLE_ASSETS_CACHING;
    private final String ENABLE_NEW_RN_READER;
    private final String ENABLE_OAUTH;
    /**
     * Kept for the object's lifetime because many getters look up fallback text and enum resource
     * text at call time, not only during construction.
     */
    private final Context mContext;

    /**
     * Every key lookup happens here, so the context must be able to resolve these string resources
     * when the object is built. Keys written literally in the getters, such as HD_SERVER, skip
     * this step.
     */
    public DebugPrefs(final Context context) {
        mContext = context;

        // getSharedPreferences returns the same underlying object for the same name within a
        // process, so every DebugPrefs built from one app shares one set of entries.
        mPrefs = context.getSharedPreferences("DEBUG_PREFS", Context.MODE_PRIVATE);
        SHOW_HIGHLIGHT_RECTANGLES = context.getString(R.string.debug_options_show_highlight_rectangles);
        NEWS_FEED_CUSTOM_URL = context.getString(R.string.debug_rss_url_custom);
        SHOULD_COPY_TEMP_DB_KEY = context.getString(R.string.debug_options_copy_db_reverse);
        SAVE_CHAPTER_HTML_KEY = context.getString(R.string.debug_options_save_chapter_html);
        WIDGET_NO_SPOTLIGHT_VIEW = context.getString(R.string.debug_options_widget_no_spotlight_view);
        FORCE_WIDGET_EMPTY_STATES = context.getString(R.string.debug_options_widget_force_empty_state);
        FONT_DOWNLOAD_LANGUAGE = context.getString(R.string.debug_options_font_language);
        FONT_USE_DEFAULTS = context.getString(R.string.debug_options_font_use_default);
        FORCE_USE_INTERNAL_STORAGE = context.getString(R.string.debug_options_force_use_internal_storage);
        BLOCK_RATINGS = context.getString(R.string.debug_options_block_sending_rating_to_server);
        MIMIC_3G = context.getString(R.string.debug_options_mimic_3g);
        IS_CHILD = context.getString(R.string.debug_options_impersonate_child);
        IS_FNAC_SAMSUNG = context.getString(R.string.debug_options_impersonate_fnac_samsung);
        KOBOLOVE_MEMBERSHIP = context.getString(R.string.debug_options_impersonate_kobolove_membership);
        ONE_STORE_SLOT = context.getString(R.string.page_settings_one_store_slot);
        UR_DEBUG_SHOW_FRAME = context.getString(R.string.debug_options_ur_show_frame);
        UR_DEBUG_ENABLE_LOG = context.getString(R.string.debug_options_ur_enable_log);
        FAIL_DOWNLOAD = context.getString(R.string.debug_options_fail_download);
        FAIL_DOWNLOAD_NO_SPACE = context.getString(R.string.debug_options_fail_download_no_space);
        ADD_DELAY_DURING_EPUB_DOWNLOAD = context.getString(R.string.debug_options_add_delay_during_epub_download);
        ADD_DELAY_DURING_MAG_DOWNLOAD_INITIALIZATION = context.getString(R.string.debug_options_add_delay_during_mag_download_initialization);
        ADD_DELAY_DURING_DRM_REQUEST = context.getString(R.string.debug_options_add_delay_during_drm_request);
        SHOW_LIBRARY_SYNC_ERR_DIALOG = context.getString(R.string.debug_options_show_library_sync_err_dialog);
        SHOW_RAKUTEN_APP_DIALOG = context.getString(R.string.debug_options_show_rakuten_app_dialog);
        KANA_TYPE_IN_SUBTITLE = context.getString(R.string.debug_options_kana_options);
        LOG_RETROFIT = context.getString(R.string.debug_options_log_retrofit);
        LOG_ANALYTICS = context.getString(R.string.debug_options_log_analytics);
        BLOCK_FRICTIONLESS_RECOMMENDATIONS = context.getString(R.string.debug_options_frictionless_reading_block_content);
        FRICTIONLESS_READING_START_PERCENTAGE = context.getString(R.string.debug_options_frictionless_reading_set_start_percentage);
        NUM_CURRENT_READS_TO_SHOW = context.getString(R.string.debug_options_num_current_reads_to_show);
        GET_USER_RATINGS_AND_REVIEWS_INTERVAL = context.getString(R.string.debug_options_get_user_ratings_and_reviews_interval);
        USER_PROFILE_SYNC_INTERVAL = context.getString(R.string.debug_options_get_user_profile_interval);
        FORCE_KOBO_LOVE = context.getString(R.string.debug_options_force_kobo_love);
        MANUAL_OS_SERVER = context.getString(R.string.debug_options_manual_os_server);
        CURRENT_DICTIONARY_DOWNLOAD_URL = context.getString(R.string.debug_options_dictionary_override_current_download_url);
        SETTINGS_SERVER_NAME = context.getString(R.string.debug_options_server_name);
        SETTINGS_RAKUTEN_PROXY = context.getString(R.string.debug_options_rakuten_proxy);
        SETTINGS_USE_RAKUTEN_STAGING = context.getString(R.string.debug_options_use_rakuten_staging);
        LOG_WHERE_STATEMENTS = context.getString(R.string.page_settings_log_where_statements);
        ARE_BOOKS_SUBSCRIBABLE = context.getString(R.string.debug_options_make_books_subscribeable);
        IS_USER_SUBSCRIBER = context.getString(R.string.debug_options_is_subscriber);
        IS_USER_EXPIRED_SUBSCRIBER = context.getString(R.string.debug_options_is_expired_subscriber);
        ARE_SUBS_AVAILABLE = context.getString(R.string.debug_options_are_subs_available);
        ARE_MUTLI_SUBS_AVAILABLE = context.getString(R.string.debug_options_are_multi_subs_available);
        ARE_BOOKS_BORROWED_AND_EXPIRED = context.getString(R.string.debug_options_make_books_borrowed_and_expired);
        SUBS_OFFLINE_READING_LIMIT = context.getString(R.string.debug_options_subs_offline_reading_limit);
        SUBS_DEFERRED_READING_LIMIT = context.getString(R.string.debug_options_subs_deferred_reading_limit);
        SUBS_SYNC_THRESHOLD = context.getString(R.string.debug_options_subs_sync_threshold_mins);
        OVERRIDE_API_RESPONSES = context.getString(R.string.debug_options_override_api_responses);
        DETECT_MEMORY_LEAKS = context.getString(R.string.debug_options_detect_memory_leaks);
        USE_GOOGLE_TAX_RULES = context.getString(R.string.debug_options_use_google_tax_rules);
        SHOW_PRICES = context.getString(R.string.debug_options_show_prices);
        SHOW_AUDIOBOOK_CREDIT = context.getString(R.string.debug_options_show_audio_book_credit);
        ARE_AUDIOBOOKS_ENABLED = context.getString(R.string.debug_options_are_audiobooks_enabled);
        USE_DEBUG_SLEEP_TIMER_INCREMENTS = context.getString(R.string.debug_options_use_standard_sleep_timer_increments);
        USE_IP_GEO_OVERRIDE = context.getString(R.string.debug_options_use_IP_geo_override);
        TOKEN_SUBSCRIPTION_BALANCE = context.getString(R.string.debug_options_set_token_subscription_balance);
        GLOBAL_TOKEN_PRICE = context.getString(R.string.debug_options_set_token_price_to_all_books);
        AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP = context.getString(R.string.debug_options_make_audiobook_subscription_membership);
        IS_TOKEN_TRIAL_AVAILABLE = context.getString(R.string.debug_options_make_token_trial_available);
        SHOW_AUDIOBOOKS_FTE = context.getString(R.string.debug_options_show_audiobooks_fte);
        ENABLE_RAKUTEN_WEBSTORE = context.getString(R.string.debug_options_enable_rakuten_webstore);
        SAVE_TO_REMOVABLE_STORAGE = context.getString(R.string.debug_options_save_to_removable_storage);
        OVERRIDE_RAKUTEN_WEBSTORE_URL = context.getString(R.string.debug_options_override_rakuten_webstore_url);
        RAKUTEN_WEBSTORE_URL = context.getString(R.string.debug_options_rakuten_webstore_url);
        DO_CACHE_INIT_AS_RELEASE = context.getString(R.string.debug_options_cache_init_as_release);
        RAKUTEN_PUSH_NOTIFICATION_TYPE = context.getString(R.string.debug_options_trigger_rakuten_push_notification);
        IS_ORANGE_AFFILIATED = context.getString(R.string.debug_options_make_user_orange_affiliate);
        ENABLE_LATEST_PURCHASE_CAROUSEL = context.getString(R.string.debug_options_ab_test_latest_purchase_carousel);
        ENABLE_WISHLIST = context.getString(R.string.debug_options_enable_wishlist);
        ENABLE_CARD_REDEMPTION = context.getString(R.string.debug_options_enable_cardRedemption);
        FORCE_NEW_ANONYMOUS_FTE = context.getString(R.string.debug_options_force_new_anonymous_fte);
        ENABLE_COVER_VIEW = context.getString(R.string.debug_options_enable_cover_view);
        COVER_COUNT_PER_ROW = context.getString(R.string.debug_options_cover_count_per_row);
        OVERRIDE_COVER_COUNT_PER_ROW = context.getString(R.string.debug_options_override_cover_count_per_row);
        USE_TITLE_AS_COVER_LABEL = context.getString(R.string.debug_options_use_title_as_cover_label);
        FORCE_OFFER_POPUP = context.getString(R.string.debug_options_force_offer_popup);
        FORCE_CONGRATULATIONS_POPUP = context.getString(R.string.debug_options_force_congratulations_popup);
        SHOW_PREVIEW_CARD = context.getString(R.string.debug_options_show_preview_card);
        ENABLE_DEMO_MODE = context.getString(R.string.debug_options_enable_demo_mode);
        ENABLE_KPD = context.getString(R.string.debug_options_enable_kobo_plus_discovery);
        ENABLE_REACT_NATIVE_SEARCH_FEATURE = context.getString(R.string.debug_options_enable_react_native_search_screen);
        ENABLE_SERIES_READING = context.getString(R.string.debug_options_enable_series_reading);
        JAPAN_NATIVE_STORE_CLOSED = context.getString(R.string.debug_options_japan_native_store_closed);
        LOCAL_NOTIFICATION_FIRST_INSTALLATION = context.getString(R.string.debug_option_local_notification_first_installation_key);
        LOCAL_NOTIFICATION_ABTEST_GROUP = context.getString(R.string.debug_option_local_notification_group_key);
        FNACE_PRICE_REDUCTION_OFFER = context.getString(R.string.debug_option_fnac_price_reduction_key);
        ORANGE_INCLUSION_REDUCED_PRICE = context.getString(R.string.debug_options_enable_orange_inclusion_reduced_price);
        FORCE_REDUCED_PRICE_CONGRATULATIONS_POPUP = context.getString(R.string.debug_options_enable_orange_inclusion_reduced_price_congratulation);
        MIMIC_AIRPLANE_MODE = context.getString(R.string.debug_options_mimic_airplane_mode);
        SUBS_CURRENT_DATE_OFFSET = context.getString(R.string.debug_options_current_date_offset);
        UPGRADE_REMIND_ME_INTEVAL = context.getString(R.string.debug_options_upgrade_remind_me_mins);
        PRIVACY_SETTINGS_RECOMMENDATIONS_ENABLED = context.getString(R.string.debug_options_privacy_settings_recommendations);
        PRIVACY_SETTINGS_ENABLED = context.getString(R.string.debug_options_privacy_settings_enabled);
        PRIVACY_SETTINGS_INTERNAL_ANALYTICS_ENABLED = context.getString(R.string.debug_options_privacy_settings_internal_analytics);
        PRIVACY_SETTINGS_EXTERNAL_ANALYTICS_ENABLED = context.getString(R.string.debug_options_privacy_settings_external_analytics);
        PRIVACY_SETTINGS_AB_TEST_ENABLED = context.getString(R.string.debug_options_privacy_settings_ab_test);
        PRIVACY_SETTINGS_RESPONSYS_ENABLED = context.getString(R.string.debug_options_privacy_settings_responsys);
        PRIVACY_SETTINGS_GOOGLE_ANALYTICS_ENABLED = context.getString(R.string.debug_options_privacy_settings_google);
        PRIVACY_SETTINGS_FACEBOOK_ANALYTICS_ENABLED = context.getString(R.string.debug_options_privacy_settings_facebook);
        USE_UR_TEST_READER = context.getString(R.string.debug_options_ur_test_reader);
        USE_UR_TEST_READER_SMIL = context.getString(R.string.debug_options_ur_test_reader_smil);
        USE_UR_TEST_READER_COMICS = context.getString(R.string.debug_options_ur_test_reader_comics);
        FORCE_GOOGLE_PLAY_PURCHASE_PATH = context.getString(R.string.debug_options_force_google_play_purchase_path);
        FORCE_PLAY_BILLING_REQUIRES_BILLING = context.getString(R.string.debug_options_require_billing);
        FORCE_CONTENT_AVAILABLE_IN_GEO = context.getString(R.string.debug_options_available_in_geo);
        FORCE_GOOGLE_PLAY_BILLING_BUY = context.getString(R.string.debug_options_force_google_play_buy_now);
        FORCE_BOOK_OWNED_STATUS = context.getString(R.string.debug_options_force_book_owned_status);
        ENABLE_ASSETS_CACHING = context.getString(R.string.debug_options_enable_asset_caching);
        ENABLE_NEW_RN_READER = context.getString(R.string.debug_options_use_new_Reader);
        ENABLE_OAUTH = context.getString(R.string.debug_options_use_oauth);
    }

    /**
     * Boolean switches like this one read false when the entry has never been written.
     */
    public boolean urDebugShowFrame() {
        return mPrefs.getBoolean(UR_DEBUG_SHOW_FRAME, false);
    }
    
    public boolean urEnableLog() {
        return mPrefs.getBoolean(UR_DEBUG_ENABLE_LOG, false);
    }
    
    public boolean failDownload() {
        return mPrefs.getBoolean(FAIL_DOWNLOAD, false);
    }
    
    public boolean failDownloadNoSpace() {
        return mPrefs.getBoolean(FAIL_DOWNLOAD_NO_SPACE, false);
    }
    
    public boolean addDelayDuringEpubDownload() {
        return mPrefs.getBoolean(ADD_DELAY_DURING_EPUB_DOWNLOAD, false);
    }

    public boolean addDelayDuringDrmRequest() {
        return mPrefs.getBoolean(ADD_DELAY_DURING_DRM_REQUEST, false);
    }

    public boolean addDelayDuringMagDownloadInitialization() {
        return mPrefs.getBoolean(ADD_DELAY_DURING_MAG_DOWNLOAD_INITIALIZATION, false);
    }

    public boolean shouldCopyTempDb() {
        return mPrefs.getBoolean(SHOULD_COPY_TEMP_DB_KEY, false);
    }

    public boolean shouldSaveChapterHtml() {
        return mPrefs.getBoolean(SAVE_CHAPTER_HTML_KEY, false);
    }

    /** What the taste-profile debug page's setup broadcast says: launch as a new user (unset: no). */
    public boolean shouldLaunchTasteProfileAsNewUser() {
        // A literal key rather than resource text, so whatever writes this entry must use exactly
        // this string.
        return mPrefs.getBoolean("TASTE_PROFILE_NEW_USER", false);
    }

    /** The country the taste-profile debug page's setup broadcast names (unset: none). */
    public String getTasteProfileCountryCode() {
        // Null, not empty text, is the unset result here.
        return mPrefs.getString("TASTE_PROFILE_COUNTRY", null);
    }

    /** The news feed address typed on the RSS feeds debug page (unset: none). */
    public String getNewsFeedCustomUrl() {
        return mPrefs.getString(NEWS_FEED_CUSTOM_URL, null);
    }

    /** How many new stories the RSS feeds debug page's spoofed notification announces (unset: one). */
    public int getNewsfeedNotificationSpoofCount() {
        // The fallback of 1 applies only when the entry is absent. A stored 0 or a negative number
        // is passed through unchanged.
        return mPrefs.getInt("NEWSFEED_NOTIFICATION_SPOOF_COUNT", 1);
    }

    public boolean shouldAvoidSpotlightViewInWidgets() {
        return mPrefs.getBoolean(WIDGET_NO_SPOTLIGHT_VIEW, false);
    }

    public boolean shouldForceWidgetEmptyStates() {
        return mPrefs.getBoolean(FORCE_WIDGET_EMPTY_STATES, false);
    }

    // Home page banner switches: off unless set on this machine's debug preferences.
    public boolean shouldShowOneBannerItem() {
        return mPrefs.getBoolean("SHOW_ONE_BANNER_ITEM", false);
    }

    public boolean shouldHideNewReleasesBanner() {
        return mPrefs.getBoolean("HIDE_NEW_RELEASES_BANNER", false);
    }

    public boolean shouldHideTop50Banner() {
        return mPrefs.getBoolean("HIDE_TOP50_BANNER", false);
    }

    public boolean shouldHideRecommendationsBanner() {
        return mPrefs.getBoolean("HIDE_RECOMMENDATIONS_BANNER", false);
    }

    public @Nullable String getFontDownloadLanguage() {
        // Null, not empty text, signals that no language was chosen.
        return mPrefs.getString(FONT_DOWNLOAD_LANGUAGE, null);
    }

    public boolean shouldUseDefaultFonts() {
        return mPrefs.getBoolean(FONT_USE_DEFAULTS, false);
    }

    public boolean shouldForceUseInternalStorage() {
        return mPrefs.getBoolean(FORCE_USE_INTERNAL_STORAGE, false);
    }

    public boolean blockRatingToServer() {
        return mPrefs.getBoolean(BLOCK_RATINGS, false);
    }

    public boolean shouldMimic3G() {
        return mPrefs.getBoolean(MIMIC_3G, false);
    }

    public boolean shouldMimicAirplaneMode() {
        return mPrefs.getBoolean(MIMIC_AIRPLANE_MODE, false);
    }

    public boolean isChildUser() {
        return mPrefs.getBoolean(IS_CHILD, false);
    }

    public boolean isFnacSamsung() {
        return mPrefs.getBoolean(IS_FNAC_SAMSUNG, false);
    }

    /**
     * Returns the raw stored text rather than an enum. The fallback is the server_value resource
     * text, so a result equal to that text means no override was set.
     */
    public String isWishlistEnabled() {
        return mPrefs.getString(ENABLE_WISHLIST, mContext.getString(R.string.server_value));
    }

    public String isCardRedemptionEnabled() {
        return mPrefs.getString(ENABLE_CARD_REDEMPTION, mContext.getString(R.string.server_value));
    }

    public boolean shouldShowRakutenAppDialog() {
        return mPrefs.getBoolean(SHOW_RAKUTEN_APP_DIALOG, false);
    }

    public boolean shouldLogRetrofit() {
        return mPrefs.getBoolean(LOG_RETROFIT,false);
    }

    public boolean shouldBlockFrictionlessRecommendations() {
        return mPrefs.getBoolean(BLOCK_FRICTIONLESS_RECOMMENDATIONS, false);
    }

    public int getNumCurrentReadsToShow() {
        // Empty text stands for unset, so an absent entry and a blank one both fall through to the
        // default.
        String rawStringFromPref = mPrefs.getString(NUM_CURRENT_READS_TO_SHOW,"");
        if (!TextUtils.isEmpty(rawStringFromPref)) {
            try {
                int value = Integer.parseInt(rawStringFromPref);
                // Zero is accepted and only negative numbers are rejected. For example "7" returns
                // 7, "0" returns 0, and "-2" skips this branch and ends at 4.
                if (value >= 0) {
                    Log.w("DebugPrefs", "using value from pref " + NUM_CURRENT_READS_TO_SHOW + "=" + rawStringFromPref);
                    return value;
                }
            } catch (NumberFormatException ex) {
                // Text that is not a whole number lands here and is logged as an error before the
                // default is used. This includes a number beyond int range such as "3000000000".
                Log.e("DebugPrefs", "can't get value from pref " + NUM_CURRENT_READS_TO_SHOW + "=" + rawStringFromPref + ". Using default value", ex);
            }
        }
        // Fallback count when the override is unset, blank, negative or unparsable.
        return 4;
    }

    public long getUserRatingsAndReviewsInterval() {
        // The default is one day, 86,400,000 ms. A stored "90" becomes 90 × 60,000 = 5,400,000 ms.
        return getStringMinutePrefAsMillis(GET_USER_RATINGS_AND_REVIEWS_INTERVAL, TimeUnit.DAYS.toMillis(1));
    }

    public long getUpgradeRemindMeInterval() {
        // Returns -1 when unset. The entry must hold a long, as setUpgradeRemindMeInterval writes,
        // since getLong throws ClassCastException on an entry of another type.
        return mPrefs.getLong(UPGRADE_REMIND_ME_INTEVAL, -1);
    }

    public void setUpgradeRemindMeInterval(long interval) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new interval.
        mPrefs.edit().putLong(UPGRADE_REMIND_ME_INTEVAL, interval).apply();
    }

    public long getUserProfileSyncInterval() {
        // The default is four hours, 14,400,000 ms. Minutes stored here are converted the same way
        // as the ratings interval.
        return getStringMinutePrefAsMillis(USER_PROFILE_SYNC_INTERVAL,TimeUnit.HOURS.toMillis(4));
    }

    public boolean shouldForceKoboLove() {
        return mPrefs.getBoolean(FORCE_KOBO_LOVE, false);
    }

    @NonNull
    public DebugABTestingGroup shouldEnableLatestPurchaseCarousel() {
        // When unset this falls back to the server_value text, which getDebugABTestingGroup maps
        // to SERVER_VALUE.
        final String value = mPrefs.getString(ENABLE_LATEST_PURCHASE_CAROUSEL, mContext.getString(R.string.server_value));
        return getDebugABTestingGroup(value);
    }

    public String getManualOSServer() {
        // Empty text, not null, when no server was entered.
        return mPrefs.getString(MANUAL_OS_SERVER, "");
    }

    public void setManualOSServer(final String value) {
        mPrefs.edit().putString(MANUAL_OS_SERVER, value).apply();
    }

    public @Nullable String getCurrentDictionaryDownloadUrl() {
        return mPrefs.getString(CURRENT_DICTIONARY_DOWNLOAD_URL, null);
    }

    public void clearCurrentDictionaryDownloadUrl() {
        // SharedPreferences treats putString with a null value as removing the entry, so the
        // getter returns null afterwards.
        mPrefs.edit().putString(CURRENT_DICTIONARY_DOWNLOAD_URL, null).apply();
    }

    public String getServerName() {
        // The fallback is the production server-type label from resources, so an unset entry reads
        // as that label rather than null.
        final String defaultServerType = mContext.getString(R.string.page_settings_server_options_server_type_production);
        return mPrefs.getString(SETTINGS_SERVER_NAME, defaultServerType);
    }

    public void setServerName(final String serverName) {
        mPrefs.edit().putString(SETTINGS_SERVER_NAME, serverName).apply();
    }

    public boolean shouldLogWhereStatements() {
        return mPrefs.getBoolean(LOG_WHERE_STATEMENTS, false);
    }

    public boolean areSubsAvailable() {
        // A plain boolean, unlike the neighbouring subscription options, which are three-way text.
        return mPrefs.getBoolean(ARE_SUBS_AVAILABLE, false);
    }

    public @NonNull String areMultiSubsAvailable() {
        // Like the other string-valued three-way options, this returns the stored text or the
        // server_value text, with no mapping to an enum.
        return mPrefs.getString(ARE_MUTLI_SUBS_AVAILABLE, mContext.getString(R.string.server_value));
    }

    public @NonNull String isUserSubscriber() {
        return mPrefs.getString(IS_USER_SUBSCRIBER, mContext.getString(R.string.server_value));
    }

    public @NonNull String isUserExpiredSubscriber() {
        return mPrefs.getString(IS_USER_EXPIRED_SUBSCRIBER, mContext.getString(R.string.server_value));
    }

    public @NonNull String areBooksSubscribeable() {
        return mPrefs.getString(ARE_BOOKS_SUBSCRIBABLE, mContext.getString(R.string.server_value));
    }

    public @NonNull String areBooksBorrowedAndExpired() {
        return mPrefs.getString(ARE_BOOKS_BORROWED_AND_EXPIRED, mContext.getString(R.string.server_value));
    }

    public int getSubsOfflineReadingLimit() {
        // Returns -1 when unset. The setter below writes an int, the only type this getter can
        // read back.
        return mPrefs.getInt(SUBS_OFFLINE_READING_LIMIT, -1);
    }

    public void setSubsOfflineReadingLimit(int value) {
        mPrefs.edit().putInt(SUBS_OFFLINE_READING_LIMIT, value).apply();
    }

    public int getSubsDeferredReadingLimit() {
        return mPrefs.getInt(SUBS_DEFERRED_READING_LIMIT, -1);
    }

    public void setSubsDeferredReadingLimit(int value) {
        mPrefs.edit().putInt(SUBS_DEFERRED_READING_LIMIT, value).apply();
    }

    public int getTokenSubscriptionBalance() {
        // -1 serves both as the fallback text "-1" for an unset entry and as the result when
        // parsing fails.
        int balance = -1;
        try {
            // Empty or non-numeric text throws NumberFormatException, which is caught below and
            // leaves balance at -1. A stored "12" returns 12.
            balance = Integer.parseInt(mPrefs.getString(TOKEN_SUBSCRIPTION_BALANCE, String.valueOf(balance)));
        } catch (NumberFormatException e) {
            // do nothing;
        }
        return balance;
    }

    public int getGlobalTokenPrice() {
        int price = -1;
        try {
            // Same scheme as getTokenSubscriptionBalance: unset or unparsable text yields -1, and
            // "5" yields 5.
            price = Integer.parseInt(mPrefs.getString(GLOBAL_TOKEN_PRICE, String.valueOf(price)));
        } catch (NumberFormatException e) {
            // do nothing;
        }
        return price;
    }

    public String getAudiobookSubscriptionMembership() {
        // Returns raw text. Unset reads as the server_value text.
        return mPrefs.getString(AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP, mContext.getString(R.string.server_value));
    }

    public String isTokenTrialAvailable() {
        return mPrefs.getString(IS_TOKEN_TRIAL_AVAILABLE, mContext.getString(R.string.server_value));
    }

    public long getSyncThreshold() {
        // Returns -1 when unset. The value is written as a long by setSyncThreshold.
        return mPrefs.getLong(SUBS_SYNC_THRESHOLD, -1);
    }

    public void setSyncThreshold(final long value) {
        mPrefs.edit().putLong(SUBS_SYNC_THRESHOLD, value).apply();
    }

    public boolean shouldOverrideApiResponses() {
        return mPrefs.getBoolean(OVERRIDE_API_RESPONSES, false);
    }

    @NonNull
    public DebugOptionEnableState areAudiobooksEnabled() {
        // Unset gives SERVER_VALUE and the debug_yes text gives ENABLED. Any unrecognised text
        // maps to DISABLED in getDebugOptionEnableState, not to SERVER_VALUE.
        String value = mPrefs.getString(ARE_AUDIOBOOKS_ENABLED, mContext.getString(R.string.server_value));
        return getDebugOptionEnableState(value);
    }

    public boolean useDebugSleepTimerIncrements() {
        return mPrefs.getBoolean(USE_DEBUG_SLEEP_TIMER_INCREMENTS, false);
    }

    /**
     * The name of a KanaDebugType; NONE when unset.
     */
    public String getKanaTypeInSubtitle() {
        // Stored as an enum constant name, so the unset result is the text "NONE" and a set value
        // is a name such as "TITLE".
        return mPrefs.getString(KANA_TYPE_IN_SUBTITLE, KanaDebugType.NONE.name());
    }

    public boolean showGuidedReadingEdges() {
        return mPrefs.getBoolean("SHOW_GUIDED_READING_EDGES", false);
    }

    public @Nullable String getIpGeoOverride() {
        // A missing entry yields empty text.
        return mPrefs.getString(USE_IP_GEO_OVERRIDE, "");
    }

    public String getHDServer() {
        // A literal key with the text "30" as its fallback.
        return mPrefs.getString("HD_SERVER", "30");
    }

    public void setHDServer(CharSequence value) {
        // value is converted with toString, so a null argument throws NullPointerException before
        // anything is stored.
        mPrefs.edit().putString("HD_SERVER", value.toString()).apply();
    }

    public boolean showAudiobooksFte() {
        return mPrefs.getBoolean(SHOW_AUDIOBOOKS_FTE, false);
    }

    public boolean isUserOrangeAffiliatedWithDebugOptions() {
        // True whenever any override is stored, yes or no alike, because it only checks that the
        // entry differs from the server_value text.
        return !mPrefs.getString(IS_ORANGE_AFFILIATED, mContext.getString(R.string.server_value)).equals(mContext.getString(R.string.server_value));
    }

    public boolean isOrangeAffiliated() {
        // True only when the stored text equals the debug_yes resource. An unset entry falls back
        // to server_value and so reads false.
        return mContext.getString(R.string.debug_yes).equals(mPrefs.getString(IS_ORANGE_AFFILIATED, mContext.getString(R.string.server_value)));
    }

    public boolean isCoverViewEnabled() {
        // The only boolean switch here whose fallback is true, so cover view stays on until it is
        // explicitly turned off.
        return mPrefs.getBoolean(ENABLE_COVER_VIEW, true);
    }

    public int getCoverCountPerRow() {
        // The fallback comes from an integer resource and is turned into text so that stored and
        // default values share one parse path.
        final int defaultValue = mContext.getResources().getInteger(R.integer.cover_card_count_per_row);
        final String value = mPrefs.getString(COVER_COUNT_PER_ROW, Integer.toString(defaultValue));
        // There is no catch here: stored text that is not a whole number makes parseInt throw
        // NumberFormatException to the caller.
        return Integer.parseInt(value);
    }

    public boolean shouldOverrideCoverCountPerRow() {
        return mPrefs.getBoolean(OVERRIDE_COVER_COUNT_PER_ROW, false);
    }

    public @NonNull String shouldUseGoogleTaxRules() {
        return mPrefs.getString(USE_GOOGLE_TAX_RULES, mContext.getString(R.string.server_value));
    }

    public @NonNull String shouldForceBookOwnedStatus() {
        return mPrefs.getString(FORCE_BOOK_OWNED_STATUS, mContext.getString(R.string.server_value));
    }

    public @NonNull String shouldShowPrices() {
        return mPrefs.getString(SHOW_PRICES, mContext.getString(R.string.server_value));
    }

    /**
     * Same text-or-server_value scheme as shouldShowPrices.
     */
    public @NonNull String shouldShowAudioBookCredit() { return mPrefs.getString(SHOW_AUDIOBOOK_CREDIT, mContext.getString(R.string.server_value)); }

    public boolean shouldShowPreviewCard() {
        return mPrefs.getBoolean(SHOW_PREVIEW_CARD, false);
    }

    @NonNull
    public DebugOptionEnableState isDemoModeEnabled() {
        // Mapped through getDebugOptionEnableState. Unset gives SERVER_VALUE, the debug_yes text
        // gives ENABLED, and anything unrecognised gives DISABLED.
        String value = mPrefs.getString(ENABLE_DEMO_MODE, mContext.getString(R.string.server_value));
        return getDebugOptionEnableState(value);
    }

    @NonNull
    public DebugOptionEnableState isReactNativeSearchFeatureEnabled() {
        String value = mPrefs.getString(ENABLE_REACT_NATIVE_SEARCH_FEATURE, mContext.getString(R.string.server_value));
        return getDebugOptionEnableState(value);
    }

    public boolean isSeriesReadingEnabled() {
        return mPrefs.getBoolean(ENABLE_SERIES_READING, false);
    }

    public void setSecondsUntilNagNotification(String value) {
        // Stored as text, which getSecondsUntilNagNotification parses back.
        mPrefs.edit().putString(LOCAL_NOTIFICATION_FIRST_INSTALLATION, value).apply();
    }

    public int getSecondsUntilNagNotification() {
        // The default "3600" is one hour in seconds.
        String seconds = mPrefs.getString(LOCAL_NOTIFICATION_FIRST_INSTALLATION, "3600");
        // Blank text is swapped for "3600" before parsing, but other non-numeric text such as "1h"
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(seconds.isEmpty()? "3600" : seconds);
    }

    public void setSecondsUntilFnacJobStarts(String value) {
        // Stored as text under its own key, separate from the nag-notification seconds.
        mPrefs.edit().putString(FNACE_PRICE_REDUCTION_OFFER, value).apply();
    }

    /**
     * Each privacy getter from here on follows one pattern: it returns the stored text, or the
     * server_value text when unset.
     */
    public String getPrivacySettingsEnabled() {
        return mPrefs.getString(PRIVACY_SETTINGS_ENABLED, mContext.getString(R.string.server_value));
    }

    public String getPrivacySettingRecommendationsEnabled() {
        return mPrefs.getString(PRIVACY_SETTINGS_RECOMMENDATIONS_ENABLED, mContext.getString(R.string.server_value));
    }

    public String getPrivacySettingInternalAnalyticsEnabled() {
        return mPrefs.getString(PRIVACY_SETTINGS_INTERNAL_ANALYTICS_ENABLED, mContext.getString(R.string.server_value));
    }

    public String getPrivacySettingGoogleAnalyticsEnabled() {
        return mPrefs.getString(PRIVACY_SETTINGS_GOOGLE_ANALYTICS_ENABLED, mContext.getString(R.string.server_value));
    }

    public String getPrivacySettingFacebookAnalyticsEnabled() {
        return mPrefs.getString(PRIVACY_SETTINGS_FACEBOOK_ANALYTICS_ENABLED, mContext.getString(R.string.server_value));
    }

    public String getPrivacySettingABTestEnabled() {
        return mPrefs.getString(PRIVACY_SETTINGS_AB_TEST_ENABLED, mContext.getString(R.string.server_value));
    }

    public String getPrivacySettingResponsysEnabled() {
        return mPrefs.getString(PRIVACY_SETTINGS_RESPONSYS_ENABLED, mContext.getString(R.string.server_value));
    }

    public boolean forcePlayBillingRequiresBilling() {
        return mPrefs.getBoolean(FORCE_PLAY_BILLING_REQUIRES_BILLING, false);
    }

    @NonNull
    public String forceGooglePlayBillingBuy() {
        return mPrefs.getString(FORCE_GOOGLE_PLAY_BILLING_BUY, mContext.getString(R.string.server_value));
    }

    public boolean forceContentAvailableInGeo() {
        return mPrefs.getBoolean(FORCE_CONTENT_AVAILABLE_IN_GEO, false);
    }

    public boolean useURTestReader() {
        return mPrefs.getBoolean(USE_UR_TEST_READER, false);
    }

    public boolean useURTestReaderForSMIL() {
        return mPrefs.getBoolean(USE_UR_TEST_READER_SMIL, false);
    }

    public boolean useURTestReaderForCOMICS() {
        return mPrefs.getBoolean(USE_UR_TEST_READER_COMICS, false);
    }

    public boolean isAssetCachingEnabled() {
        return mPrefs.getBoolean(ENABLE_ASSETS_CACHING, false);
    }

    /**
     * Returns raw text, not mapped to DebugOptionEnableState, unlike areAudiobooksEnabled.
     */
    public String useNewRNReader() {
        return mPrefs.getString(ENABLE_NEW_RN_READER, mContext.getString(R.string.server_value));
    }

    public String useOAuth() {
        return mPrefs.getString(ENABLE_OAUTH, mContext.getString(R.string.server_value));
    }

    public boolean shouldForceOrangeReducedPriceOffer() {
        // Only an ENABLED mapping returns true. Unset (server_value), the debug_no text and any
        // unknown text all give false.
        final String value = mPrefs.getString(ORANGE_INCLUSION_REDUCED_PRICE, mContext.getString(R.string.server_value));
        return getDebugOptionEnableState(value) == DebugOptionEnableState.ENABLED;
    }

    public void setFreshInstallationGroup(int group) {
        // Stays null for any group number other than 1, 2 or 3.
        String overrided_group = null;

        // For example, 2 stores the text of the debug_group_b resource, while 0 or 4 leaves null.
        switch (group) {
            case 1:
                overrided_group = mContext.getString(DebugABTestingGroup.GROUP_A.getResId());
                break;
            case 2:
                overrided_group = mContext.getString(DebugABTestingGroup.GROUP_B.getResId());
                break;
            case 3:
                overrided_group = mContext.getString(DebugABTestingGroup.GROUP_C.getResId());
                break;
        }

        // Writing null removes the entry. After an out-of-range number, getFreshInstallationGroup
        // therefore falls back to server_value and returns SERVER_VALUE.
        mPrefs.edit().putString(LOCAL_NOTIFICATION_ABTEST_GROUP, overrided_group).apply();
    }

    @NonNull
    public DebugABTestingGroup getFreshInstallationGroup() {
        final String value = mPrefs.getString(LOCAL_NOTIFICATION_ABTEST_GROUP, mContext.getString(R.string.server_value));
        return getDebugABTestingGroup(value);
    }

    /**
     * A three-way override state. Each constant carries the string resource whose text is stored
     * in preferences for that choice.
     */
    public enum DebugOptionEnableState {
        ENABLED(R.string.debug_yes),
        DISABLED(R.string.debug_no),
        SERVER_VALUE(R.string.server_value);

        @StringRes
        private final int mResId;

        DebugOptionEnableState(@StringRes final int resId) {
            mResId = resId;
        }

        @StringRes
        int getResId() {
            return mResId;
        }
    }

    /**
     * An A/B group override. As with DebugOptionEnableState, each constant is identified in
     * storage by its resource text, and SERVER_VALUE shares the server_value resource.
     */
    public enum DebugABTestingGroup {
        GROUP_A(R.string.debug_group_a),
        GROUP_B(R.string.debug_group_b),
        GROUP_C(R.string.debug_group_c),
        SERVER_VALUE(R.string.server_value);

        @StringRes
        private final int mResId;

        DebugABTestingGroup(@StringRes final int resId) {
            mResId = resId;
        }

        @StringRes
        int getResId() {
            return mResId;
        }
    }

    /**
     * Compares the stored text with each constant's resource text in declaration order and returns
     * the first match.
     */
    @NonNull
    private DebugOptionEnableState getDebugOptionEnableState(@NonNull final String value) {
        for (final DebugOptionEnableState state : DebugOptionEnableState.values()) {
            // The resource text is resolved for the current configuration at each call, so the
            // match depends on the text these resources give now.
            if (mContext.getString(state.getResId()).equals(value)) {
                return state;
            }
        }

        // Unmatched text, such as a misspelled value, is treated as DISABLED.
        return DebugOptionEnableState.DISABLED;
    }

    /**
     * Same matching as getDebugOptionEnableState, over the group constants.
     */
    @NonNull
    private DebugABTestingGroup getDebugABTestingGroup(@NonNull final String value) {
        for (final DebugABTestingGroup group : DebugABTestingGroup.values()) {
            if (mContext.getString(group.getResId()).equals(value)) {
                return group;
            }
        }

        // Unmatched text falls back to SERVER_VALUE here, unlike the DISABLED fallback for enable
        // states.
        return DebugABTestingGroup.SERVER_VALUE;
    }

    /**
     * Names stored for the kana-in-subtitle option. This class refers only to NONE, as the
     * fallback.
     */
    public enum KanaDebugType {NONE, TITLE, AUTHOR, SERIES}

    /**
     * Reads a minute count kept as text and returns it in milliseconds, or returns defaultValue
     * untouched.
     */
    private long getStringMinutePrefAsMillis(String name, long defaultValue) {
        // Empty text stands for unset, so missing and blank entries behave alike.
        String rawStringFromPref = mPrefs.getString(name,"");
        long minuteValueFromPref = defaultValue;

        if(!TextUtils.isEmpty(rawStringFromPref)){
            try{
                long minuteValue = Long.parseLong(rawStringFromPref);
                // Zero and negative minutes are ignored and keep the default. A stored "15"
                // becomes 15 × 60,000 = 900,000 ms.
                if(minuteValue > 0){
                    Log.w("DebugPrefs", "using value from pref " + name + "=" + rawStringFromPref);
                    minuteValueFromPref = minuteValue * 60000L;
                }
            } catch (NumberFormatException ex) {
                // Non-numeric text, or a number beyond long range, lands here. Unlike
                // getNumCurrentReadsToShow, this logs a warning without attaching the exception.
                Log.w("DebugPrefs", "can't get value from pref " + name + "=" + rawStringFromPref + ". Using default value");
            }
        }
        return minuteValueFromPref;
    }

    public boolean shouldLogAnalytics() {
        // Always returns false. The LOG_ANALYTICS key looked up in the constructor is not read
        // here.
        return false;
    }
}
