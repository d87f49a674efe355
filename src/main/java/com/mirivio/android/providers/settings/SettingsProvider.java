/*
 * Keeps every app setting as an enum constant grouped by value type, all seven types implementing
 * TypedSettingsProvider. BooleanPrefs, StringPrefs, IntPrefs, LongPrefs and FloatPrefs each pass
 * get, put, reset and writeToFile to a handler of their own, keyed by the constant's name, except
 * one StringPrefs constant that takes an explicit key. StringMapPrefs does the same through a map
 * handler, and StringSetPrefs reads and writes PREFERENCES directly. allPrefs gathers every
 * constant into one list, which reset and writeCurrentValuesToSharedPrefFile walk. reset picks
 * constants by isFte, which looks for "_FTE" in the name.
 */
package com.mirivio.android.providers.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.inappupdate.InAppUpdatePriorityType;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.util.FontCategory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's settings, one enum constant per setting, grouped by value type. Each constant is
 * stored in the app's shared preferences file (the same file the older
 * {@link com.mirivio.android.providers.SettingsProvider} uses) under its own name as the key, and
 * reads its default until written. Settings whose name marks a first-time experience (FTE) can
 * be reset apart from the others.
 */
public final class SettingsProvider {

    /**
     * Opened when SettingsProvider is first initialized, which includes the first access to this
     * field from StringSetPrefs, so Application.getContext must return a context by then.
     */
    static final SharedPreferences PREFERENCES = Application.getContext()
            .getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

    /**
     * FTE_ONLY and NON_FTE_ONLY split the settings by isFte, so together they reset the same
     * constants as ALL.
     */
    public enum PreferenceResetType {
        ALL,
        FTE_ONLY,
        NON_FTE_ONLY
    }

    private SettingsProvider() {
    }

    /**
     * A case-sensitive substring test anywhere in the constant's name, not only at its end.
     * SETTINGS_NEEDS_FTE_FOR_PULSE and SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT both
     * count, while "fte" in lower case or "FTE" without the underscore would not.
     */
    private static boolean isFteKey(String key) {
        return key.contains("_FTE");
    }

    /**
     * Builds a fresh list on each call from the values of all seven enum types. A constant added
     * to any of them is picked up by reset and writeCurrentValuesToSharedPrefFile, but a new enum
     * type has to be added here to be included.
     */
    private static List<TypedSettingsProvider> allPrefs() {
        List<TypedSettingsProvider> prefs = new ArrayList<>();
        prefs.addAll(Arrays.asList(BooleanPrefs.values()));
        prefs.addAll(Arrays.asList(StringPrefs.values()));
        prefs.addAll(Arrays.asList(IntPrefs.values()));
        prefs.addAll(Arrays.asList(LongPrefs.values()));
        prefs.addAll(Arrays.asList(FloatPrefs.values()));
        prefs.addAll(Arrays.asList(StringSetPrefs.values()));
        prefs.addAll(Arrays.asList(StringMapPrefs.values()));
        return prefs;
    }

    /** Puts back the defaults of all settings, or only of the FTE ones, or only of the others. */
    public static void reset(PreferenceResetType resetType) {
        for (TypedSettingsProvider pref : allPrefs()) {
            // With ALL, the right side is not evaluated. Otherwise the condition compares the
            // wanted kind with the setting's kind: for FTE_ONLY, true == isFte() keeps
            // SETTINGS_HAS_SHOWN_FILTER_FTE and skips SETTINGS_IS_DEMO_MODE, and for NON_FTE_ONLY,
            // false == isFte() does the opposite.
            if (resetType == PreferenceResetType.ALL || (resetType == PreferenceResetType.FTE_ONLY) == pref.isFte()) {
                pref.reset();
            }
        }
    }

    /** Writes every setting's current value, defaults included, explicitly into the file. */
    public static void writeCurrentValuesToSharedPrefFile() {
        for (TypedSettingsProvider pref : allPrefs()) {
            // Each type decides how it writes itself. StringSetPrefs, for example, puts back what
            // get returns, which is an empty set when nothing is stored.
            pref.writeToFile();
        }
    }

    public enum BooleanPrefs implements TypedSettingsProvider {
        SETTINGS_CAN_SHOW_CONGRATULATIONS(false),
        SETTINGS_CAN_SHOW_OFFER(false),
        SETTINGS_CAN_SHOW_REDUCED_PRICE_CONGRATULATIONS(false),
        SETTINGS_CAN_SHOW_REDUCED_PRICE_OFFER(false),
        SETTINGS_CHECK_CLOSE_BOOK_REWARD(false),
        SETTINGS_CHECK_DAILY_READING_REWARD(true),
        SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA(false),
        SETTINGS_DID_USE_NATIVE_LEGACY_READER(false),
        SETTINGS_DISPLAY_COMMENTS(true),
        SETTINGS_EBOOK_ASIA_SUNSET_POPUP_SHOWN(false),
        SETTINGS_ENABLE_AUTO_PAGE_TURN(true),
        SETTINGS_ENABLE_PUSH_NOTIFICATIONS(true),
        SETTINGS_ENABLE_RAKUTEN_REWARD_NOTIFICATIONS(true),
        SETTINGS_FIRST_TIME_USE(true),
        SETTINGS_FRESH_INSTALLATION(true),
        SETTINGS_HAS_BUILT_INITIAL_TILE_TABLE(false),
        SETTINGS_HAS_COMPLETED_TASTE_PROFILE(false),
        SETTINGS_HAS_DISMISSED_GOOGLE_PLAY_INFO_POPUP(false),
        SETTINGS_HAS_DISMISSED_ITEM_DETAILS_NO_SHOP_FTE(false),
        SETTINGS_HAS_DISMISSED_NO_SHOP_FTE(false),
        SETTINGS_HAS_DISMISSED_NO_SHOP_WARNING_FTE(false),
        SETTINGS_HAS_DISMISSED_RECOMMENDATION_NO_SHOP_FTE(false),
        SETTINGS_HAS_DISMISSED_SUBSCRIPTION_FOOTER(false),
        SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP(false),
        SETTINGS_HAS_DISMISSED_SUBSCRIPTION_RENEW(false),
        SETTINGS_HAS_MIGRATED_DARK_MODE_SETTINGS_FLAG(false),
        SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN(false),
        SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS(false),
        SETTINGS_HAS_PENDING_EXPIRED_AUDIOBOOK_ONLY_SUBSCRIPTION_DIALOG(false),
        SETTINGS_HAS_PENDING_EXPIRED_EBOOK_AUDIOBOOK_COMBINED_SUBSCRIPTION_DIALOG(false),
        SETTINGS_HAS_PENDING_EXPIRED_EBOOK_ONLY_SUBSCRIPTION_DIALOG(false),
        SETTINGS_HAS_PENDING_EXPIRED_SUBSCRIPTION_DIALOG(false),
        SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG(false),
        SETTINGS_HAS_PLUS_ONED(false),
        SETTINGS_HAS_POPULAR_AUDIOBOOKS_CAROUSEL_CLICKED(false),
        SETTINGS_HAS_RECENT_PURCHASE_CAROUSEL_CLICKED(false),
        SETTINGS_HAS_SHOWN_ALL_ITEMS_FTE(false),
        SETTINGS_HAS_SHOWN_ANONYMOUS_FTE(false),
        SETTINGS_HAS_SHOWN_FILTER_FTE(false),
        SETTINGS_HAS_SHOWN_NEW_HOME_FTE(false),
        SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE(false),
        SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE(false),
        SETTINGS_HAS_TRACK_SIGN_IN(false),
        SETTINGS_IS_ANALYTICS_OPT_IN(false),
        SETTINGS_IS_ASSET_SYNC_COMPLETE(false),
        SETTINGS_IS_BUBBLE_DETECTION_ENABLED(false),
        SETTINGS_IS_CONTENT_INFO_TRACKED(false),
        SETTINGS_IS_DEMO_MODE(false),
        SETTINGS_IS_FIRST_TIME_SEARCH(true),
        SETTINGS_IS_INSTALL_RFERRER_COMPLETE(false),
        SETTINGS_IS_LOGGED_INTO_REWARDS(false),
        SETTINGS_IS_TASTE_PROFILE_TILE_DISMISSED(false),
        SETTINGS_KPD_ENABLED(false),
        SETTINGS_NEEDS_FTE_AUDIO_CONTROL(true),
        SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH(true),
        SETTINGS_NEEDS_FTE_FOR_BUBBLE_DETECTION(true),
        SETTINGS_NEEDS_FTE_FOR_PICTURE_QUOTE(true),
        SETTINGS_NEEDS_FTE_FOR_COMMENTS(true),
        SETTINGS_NEEDS_FTE_FOR_PULSE(true),
        SETTINGS_NEEDS_FTE_FOR_RAKUTEN_REWARD(true),
        SETTINGS_NEEDS_FTE_FOR_SAVE_LOGS_OPTION(true),
        SETTINGS_NEEDS_FTE_FOR_STORAGE_PROMPT(true),
        SETTINGS_NEEDS_FTE_READING_MENU_HELP(true),
        SETTINGS_NEEDS_OAUTH_USER_MIGRATION(false),
        SETTINGS_NEEDS_TO_MIGRATE_TO_RAKUTEN_SSO_SMARTLOCK(false),
        SETTINGS_NEW_USER_WITHOUT_PURCHASE(false),
        SETTINGS_PARTNERS_SUNSET_POPUP_SHOWN(false),
        SETTINGS_PRE_ORDER_DISABLE_LIBRARY(false),
        SETTINGS_READING_MODE_STATUS(false),
        SETTINGS_RN_READER_TURN_PAGE_VOLUME_KEY(false),
        SETTINGS_SHOULD_SHOW_ACCOUNT_ICON_FTE(true),
        SETTINGS_SHOULD_SHOW_CART_ICON_FTE(true),
        SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE(true),
        SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT(true),
        SETTINGS_SHOULD_SHOW_FAST_SCROLL_FTE(true),
        SETTINGS_SHOULD_SHOW_TASTE_PROFILE_SEARCH_FTE(true),
        SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG(false),
        SETTINGS_SHOW_AUDIOBOOKS_FTE(true),
        SETTINGS_SHOW_BTB(true),
        SETTINGS_SHOW_RESPONSES(false),
        SETTINGS_SHOW_WEBSTORE_LOGS(false),
        SETTINGS_SHOW_WHATS_NEW_DIALOG(false),
        SETTINGS_SUNSET_EBOOK_ASIA_POPUP_FIREBASE_FLAG(false),
        SETTINGS_TASTE_PROFILE_FROM_OOB(false),
        SETTINGS_TASTE_PROFILE_NEW_USER(false),
        SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS(false),
        SETTINGS_USE_REACT_NATIVE_SEARCH_FEATURE(false),
        SETTINGS_USE_RN_READER(false),
        SETTING_BLOCK_TASTE_PROFILE(false);

        /**
         * Holds this constant's key and default, and every method of this enum ends up calling it.
         */
        private final BooleanPreferenceHandler handler;

        BooleanPrefs(boolean defaultValue) {
            // The key is the constant's name, so renaming a constant makes it read its default
            // again instead of the value stored under the old name.
            handler = new BooleanPreferenceHandler(name(), defaultValue);
        }

        @Override
        public Boolean get() {
            return handler.get();
        }

        public void put(Boolean value) {
            handler.put(value);
        }

        @Override
        public void put(Object value) {
            // Overload required by TypedSettingsProvider; the value reaches the handler without a
            // cast here.
            handler.put(value);
        }

        public void flip() {
            // Writes the negation of get, which is the default when nothing is stored:
            // SETTINGS_SHOW_BTB reads true while unwritten, so flip stores false. The read and the
            // write are two separate calls.
            put(!get());
        }

        /** Each new value written; with startWithCurrentValue, the value now comes first. */
        @SuppressWarnings("unchecked")
        public Observable<Boolean> changes(boolean startWithCurrentValue) {
            Observable<Boolean> changes = handler.valueChangeSubject;
            // fromCallable defers the read until subscription, so each subscriber's first item is
            // the value when it subscribes, not the value when changes was called.
            return startWithCurrentValue ? changes.startWith(Observable.fromCallable(this::get)) : changes;
        }

        @Override
        public void reset() {
            handler.reset();
        }

        @Override
        public boolean isFte() {
            return isFteKey(name());
        }

        @Override
        public void writeToFile() {
            handler.writeToFile();
        }
    }

    public enum StringPrefs implements TypedSettingsProvider {
        SETTINGS_APPEARANCE("DAY_MODE"),
        /**
         * With a null default, get can return null until a value is written, unlike the settings
         * whose default is an empty string or a name.
         */
        SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE(null),
        SETTINGS_CONFIGURATION_CACHE(null),
        SETTINGS_CURRENT_DICTIONARY(null),
        SETTINGS_CURRENT_KOBO_NEWS_LANGUAGE(null),
        SETTINGS_DARK_MODE("SYSTEM_DEFAULT"),
        SETTINGS_DEVICE_ID_KEY(null),
        SETTINGS_FACEBOOK_DISPLAY_NAME(""),
        SETTINGS_FACEBOOK_IMAGE_URL(""),
        SETTINGS_FACEBOOK_USER_ID(""),
        SETTINGS_FNAC_PRICE_REDUCTION(null),
        SETTINGS_FONT_FAMILY_COMMON(""),
        SETTINGS_FONT_FAMILY_JAPANESE(""),
        /**
         * Shares its name with BooleanPrefs.SETTINGS_FRESH_INSTALLATION, so it takes the separate
         * key SETTINGS_FRESH_INSTALLATION_WORK_ID. With name() as the key, the string and the
         * boolean would share one preference entry.
         */
        SETTINGS_FRESH_INSTALLATION("SETTINGS_FRESH_INSTALLATION_WORK_ID", null),
        SETTINGS_FUNNEL_METRICS_CACHE(null),
        SETTINGS_GLOBAL_READER_BACKGROUND(null),
        SETTINGS_INITIALIZATION_VERSION(null),
        SETTINGS_INSTALL_CAMPAIGN(null),
        SETTINGS_INSTALL_MEDIUM(null),
        SETTINGS_INSTALL_SOURCE(null),
        SETTINGS_LAST_VERSION(""),
        /**
         * Defaults to the name text of LibraryListType.ALL, not to its ordinal.
         */
        SETTINGS_LIBRARY_SHELF(LibraryListType.ALL.name()),
        SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN(null),
        SETTINGS_LIBRARY_VIEW_TYPE("COVER_VIEW"),
        SETTINGS_PAGE_TRANSITION(null),
        SETTINGS_PLAYED_CONTENT_ID(null),
        SETTINGS_PREVIOUS_SEARCH_TERM(""),
        SETTINGS_PREVIOUS_USER_ID(null),
        SETTINGS_REWARD_FINISHED_BOOK_ID(null),
        SETTINGS_RN_READER_TONE(null),
        SETTINGS_SORT_ORDER_REVIEWS_LIST("MOST_RECENT"),
        SETTINGS_TASTE_PROFILE_COUNTRY(null),
        SETTINGS_WEB_CHECKOUT_ENABLE_GEOS(null),
        SETTING_DICTIONARY_VALUES(null),
        SETTING_SAVE_INITIAL_CHAPTER(null);

        private final StringPreferenceHandler handler;

        StringPrefs(String defaultValue) {
            handler = new StringPreferenceHandler(name(), defaultValue);
        }

        /** For a setting whose name another type's setting already uses as a key. */
        StringPrefs(String key, String defaultValue) {
            handler = new StringPreferenceHandler(key, defaultValue);
        }

        @Override
        public String get() {
            return handler.get();
        }

        public void put(String value) {
            handler.put(value);
        }

        @Override
        public void put(Object value) {
            handler.put(value);
        }

        @Override
        public void reset() {
            handler.reset();
        }

        /**
         * Tests name(), not the handler's key. The two differ only for the constant built with an
         * explicit key.
         */
        @Override
        public boolean isFte() {
            return isFteKey(name());
        }

        @Override
        public void writeToFile() {
            handler.writeToFile();
        }
    }

    public enum IntPrefs implements TypedSettingsProvider {
        SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING(0),
        SETTINGS_APP_LAUNCH_COUNT_SINCE_TASTE_PROFILE(0),
        SETTINGS_AUDIOBOOK_PLAYER_BREADCRUMB_TIMEOUT(10),
        SETTINGS_BRIGHTNESS_LEVEL(-1),
        /**
         * These defaults call DeviceFactory once, when IntPrefs is initialized, and are not
         * computed again afterwards.
         */
        SETTINGS_FONT_SIZE_COMMON(DeviceFactory.INSTANCE.getNormalFontSize(FontCategory.DEFAULT)),
        SETTINGS_FONT_SIZE_JAPANESE(DeviceFactory.INSTANCE.getNormalFontSize(FontCategory.JAPANESE)),
        SETTINGS_IN_APP_UPDATE_PRIORITY(InAppUpdatePriorityType.LOW_PRIORITY.getCode()),
        SETTINGS_LANDSCAPE_LAYOUT(DeviceFactory.INSTANCE.getDefaultLandscapeLayoutSelectionIndex()),
        /**
         * Sort settings store SortType as the int from SortType.toInt.
         * SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE defaults to BY_PUBLISHER, and every other sort
         * setting here defaults to BY_RECENTLY_READ.
         */
        SETTINGS_LIBRARY_AUDIOBOOKS_TAB_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ)),
        SETTINGS_LIBRARY_AUTHORS_TAB_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ)),
        SETTINGS_LIBRARY_BOOKS_TAB_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ)),
        SETTINGS_LIBRARY_CUSTOM_SHELVES_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ)),
        SETTINGS_LIBRARY_MAGAZINES_TAB_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ)),
        SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE(SortType.toInt(SortType.BY_PUBLISHER)),
        SETTINGS_LIBRARY_SERIES_TAB_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ)),
        SETTINGS_LIBRARY_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ)),
        SETTINGS_NUM_PURCHASED_BOOKS_TO_REWARD(0),
        SETTINGS_NUM_TASTE_PROFILE_QUESTIONS_ANSWERED(0),
        SETTINGS_ORIENTATION_TYPE(OrientationType.AUTOMATIC.getType()),
        SETTINGS_RATING_STATUS(0),
        SETTINGS_SQLITE_SUPPORTS_REGEX(-1),
        SETTINGS_VIEW_TYPE(TabViewType.toInt(TabViewType.GridView)),
        SETTINGS_WISHLIST_SORT_TYPE(SortType.toInt(SortType.BY_RECENTLY_READ)),
        STATS_COLLAPSED_VIEWS(0);

        private final IntPreferenceHandler handler;

        IntPrefs(int defaultValue) {
            handler = new IntPreferenceHandler(name(), defaultValue);
        }

        @Override
        public Integer get() {
            return handler.get();
        }

        public void put(Integer value) {
            handler.put(value);
        }

        @Override
        public void put(Object value) {
            handler.put(value);
        }

        @Override
        public void reset() {
            handler.reset();
        }

        @Override
        public boolean isFte() {
            return isFteKey(name());
        }

        @Override
        public void writeToFile() {
            handler.writeToFile();
        }
    }

    public enum LongPrefs implements TypedSettingsProvider {
        SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME(0L),
        SETTINGS_FUNNEL_METRICS_CACHE_TIME(0L),
        /**
         * 7L makes the product a long: 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds, one
         * week.
         */
        SETTINGS_IMAGE_REFRESH_INTERVAL(7L * 24 * 60 * 60 * 1000),
        SETTINGS_INITIALIZATION_CACHE_TIME(0L),
        SETTINGS_LAST_ANNOTATIONS_SYNC_TIME(0L),
        SETTINGS_LAST_AWARD_SYNC_TIME(-3L),
        SETTINGS_LAST_HOME_FULL_LIBRARY_SYNC(0L),
        SETTINGS_LAST_KOBO_NEWS_SYNC_TIME(0L),
        SETTINGS_LAST_LIBRARY_SYNC_TIME(0L),
        SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME(0L),
        SETTINGS_LAST_REPAIR_TIME(0L),
        SETTINGS_LAST_SUCCESSFUL_SYNC_TIME(0L),
        SETTINGS_LAST_USER_RATINGS_AND_REVIEWS_SYNC_TIME(0L),
        /**
         * 30 × 60 × 1000 = 1,800,000 milliseconds, thirty minutes.
         */
        SETTINGS_LIBRARY_SYNC_TIMEOUT(30L * 60 * 1000),
        SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED(0L),
        SETTINGS_READING_START_TIME(0L),
        SETTINGS_SECONDS_SPENT_READING(0L),
        SETTINGS_SHOW_UPGRADE_KOBO_PLUS_TIME(0L),
        SETTINGS_TILE_CUTOFF(0L),
        SETTINGS_TIME_SPENT_IN_MAIN_NAV(0L);

        private final LongPreferenceHandler handler;

        LongPrefs(long defaultValue) {
            handler = new LongPreferenceHandler(name(), defaultValue);
        }

        @Override
        public Long get() {
            return handler.get();
        }

        public void put(Long value) {
            handler.put(value);
        }

        @Override
        public void put(Object value) {
            handler.put(value);
        }

        @Override
        public void reset() {
            handler.reset();
        }

        @Override
        public boolean isFte() {
            return isFteKey(name());
        }

        @Override
        public void writeToFile() {
            handler.writeToFile();
        }
    }

    public enum FloatPrefs implements TypedSettingsProvider {
        /** The share of sessions (0..1) the monitoring sends; none until remote config sets it. */
        SETTINGS_SAMPLE_RUM_SIZE(0f);

        private final FloatPreferenceHandler handler;

        FloatPrefs(float defaultValue) {
            handler = new FloatPreferenceHandler(name(), defaultValue);
        }

        @Override
        public Float get() {
            return handler.get();
        }

        public void put(Float value) {
            handler.put(value);
        }

        @Override
        public void put(Object value) {
            handler.put(value);
        }

        @Override
        public void reset() {
            handler.reset();
        }

        @Override
        public boolean isFte() {
            return isFteKey(name());
        }

        @Override
        public void writeToFile() {
            handler.writeToFile();
        }
    }

    /** Sets of strings, empty by default; get returns a copy the caller may change and put back. */
    public enum StringSetPrefs implements TypedSettingsProvider {
        SETTINGS_HAS_SHOWN_EXPIRED_BORROWED_BOOK_DIALOG,
        SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET;

        @Override
        public Set<String> get() {
            // The copy is needed because the set SharedPreferences returns must not be modified in
            // place. A missing key reads as the empty default.
            return new HashSet<>(PREFERENCES.getStringSet(name(), new HashSet<>()));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void put(Object value) {
            // Copies again, so later edits to the caller's set cannot reach what was handed to the
            // editor. A value that is not a Set fails the cast with ClassCastException, and null
            // makes the HashSet constructor throw NullPointerException. apply updates the
            // in-memory values at once and writes to disk in the background.
            PREFERENCES.edit().putStringSet(name(), new HashSet<>((Set<String>) value)).apply();
        }

        @Override
        public void reset() {
            // Stores an empty set rather than removing the key. get reads the same either way, but
            // the key stays in the file.
            put(new HashSet<String>());
        }

        @Override
        public boolean isFte() {
            return isFteKey(name());
        }

        @Override
        public void writeToFile() {
            // Writes back the stored set, or an empty set when none is stored, so the key is
            // present in the file afterwards.
            put(get());
        }
    }

    /** Maps from an entry key to a string, stored as one JSON object; empty by default. */
    public enum StringMapPrefs implements TypedSettingsProvider, MapSettingsPref {
        SETTINGS_CATEGORY_LAST_UPDATE_TIME,
        SETTINGS_TAB_FILTER_TYPE;

        private final MapPreferenceHandler handler;

        StringMapPrefs() {
            // Each constant gets its own empty HashMap as its default.
            handler = new MapPreferenceHandler(name(), new HashMap<>());
        }

        @Override
        public Map get() {
            return handler.get();
        }

        @Override
        public void put(Object value) {
            handler.put(value);
        }

        /** The entry's string, or null when the entry is not set. */
        @Override
        public String get(Object entryKey) {
            Object value = handler.get().get(entryKey);
            // Entries are read back through toString, so a non-string value stored with put comes
            // back as text; an Integer 5, for example, comes back as "5".
            return value == null ? null : value.toString();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void put(Object entryKey, Object value) {
            // Reads the whole map, sets one entry and writes the whole map back through the
            // handler, so each single-entry update rewrites every entry.
            Map map = handler.get();
            map.put(entryKey, value);
            handler.put(map);
        }

        @Override
        public void reset() {
            handler.reset();
        }

        @Override
        public boolean isFte() {
            return isFteKey(name());
        }

        @Override
        public void writeToFile() {
            handler.writeToFile();
        }
    }
}
