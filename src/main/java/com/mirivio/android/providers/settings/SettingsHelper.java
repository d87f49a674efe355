/*
 * Gives typed read and write access to the app's stored user settings, turning appearance, font,
 * sort, filter, dictionary and reward values into the strings, ints, longs, floats and booleans
 * kept by SettingsProvider's preference groups, and back again. Most methods wrap a single
 * preference; a few combine several, such as building a ReadingSettings snapshot or restoring all
 * reward preferences. The set of downloaded font ids is read from one boolean key per font on
 * first use, then kept in memory and written back in full after every change. Server-dependent
 * values come from parallel resource arrays, indexed by the debug preferences' server name.
 */
package com.mirivio.android.providers.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.base.Enums;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.ReadingSettings;
import com.mirivio.android.reading.epub3.FontSizeManager;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.screens.RateAppDialog;
import com.mirivio.android.util.FontCategory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"PMD.ExcessiveClassLength", "PMD.ExcessiveImports"})
public class SettingsHelper {
    // Taken from Application once, when the class loads, and used only to read resources and the
    // device locale.
    private static final Context CONTEXT = Application.getContext();

    // DoubleCheck makes initDownloadedFonts run at most once, on the first get(); every later
    // get() returns that same mutable set, which markFontAsDownloaded and markFontAsUndownloaded
    // change in place.
    private final Lazy downloadedFonts = DoubleCheck.lazy(this::initDownloadedFonts);

    private final DeviceFactory mDeviceFactory;

    SettingsHelper(DeviceFactory deviceFactory) {
        mDeviceFactory = deviceFactory;
    }

    // Checks one boolean key per FontDownloadInfo constant, named by getFontDownloadKey, and adds
    // the id only when that key is stored as true. A missing key counts as not downloaded, and ids
    // outside FontDownloadInfo are never loaded.
    private Set initDownloadedFonts() {
        Set downloadedFonts = new HashSet();
        for (final FontDownloadInfo fontDownloadInfo : FontDownloadInfo.values()) {
            if (SettingsProvider.PREFERENCES.getBoolean(getFontDownloadKey(fontDownloadInfo.getId()), false)) {
                downloadedFonts.add(fontDownloadInfo.getId());
            }
        }
        return downloadedFonts;
    }

    // After the reset, a reset that is not for sign-out also stores first-time use as false and
    // the running app version as the last version. A sign-out reset leaves both at whatever the
    // reset produced.
    public void resetUserPreferences(SettingsProvider.PreferenceResetType resetType, boolean isSignout) {
        SettingsProvider.reset(resetType);

        if (!isSignout) {
            SettingsProvider.BooleanPrefs.SETTINGS_FIRST_TIME_USE.put(false);
            SettingsProvider.StringPrefs.SETTINGS_LAST_VERSION.put(Application.APPLICATION_VERSION);
        }
    }


    public void writeCurrentValuesToSharedPrefFile() {
        SettingsProvider.writeCurrentValuesToSharedPrefFile();
    }

    /** The taste-profile questions not answered yet, by name; all of them until one is removed. */
    public java.util.LinkedHashMap<String, com.mirivio.android.tasteprofile2014.TasteProfileQuestion> getRemainingTasteProfileQuestions() {
        return com.mirivio.android.tasteprofile2014.TasteProfileQuestion.getValues(
                SettingsProvider.PREFERENCES.getStringSet("SETTINGS_REMAINING_TASTE_PROFILE_QUESTIONS", null));
    }

    // Copies the current names into a new set before removing one, then stores the whole copy. The
    // first removal therefore writes every other question name under the key, and a name that is
    // not present still rewrites the stored set unchanged.
    public void removeFromRemainingTasteProfileQuestions(String questionName) {
        Set<String> remaining = new HashSet<>(getRemainingTasteProfileQuestions().keySet());
        remaining.remove(questionName);
        SettingsProvider.PREFERENCES.edit().putStringSet("SETTINGS_REMAINING_TASTE_PROFILE_QUESTIONS", remaining).apply();
    }

    // Deleting the key makes the next read pass null to getValues, which restores the full
    // question list described above.
    public void resetTasteProfileQuestions() {
        SettingsProvider.PREFERENCES.edit().remove("SETTINGS_REMAINING_TASTE_PROFILE_QUESTIONS").apply();
    }

    // Writes a boolean for every known font, true or false, and applies all of them in one editor.
    // A removed font has its key set to false rather than deleted.
    private void saveDownloadedFonts() {
        final SharedPreferences.Editor editor = SettingsProvider.PREFERENCES.edit();
        for (FontDownloadInfo fontDownloadInfo : FontDownloadInfo.values()) {
            editor.putBoolean(getFontDownloadKey(fontDownloadInfo.getId()), ((Set) downloadedFonts.get()).contains(fontDownloadInfo.getId()));
        }
        editor.apply();
    }

    // Japanese text keeps its own size; every other category, DEFAULT included, reads the shared
    // common size.
    public int getFontSize(FontCategory category) {
        if (category == FontCategory.JAPANESE) {
            return SettingsProvider.IntPrefs.SETTINGS_FONT_SIZE_JAPANESE.get();
        }
        return SettingsProvider.IntPrefs.SETTINGS_FONT_SIZE_COMMON.get();
    }

    public void setFontSize(FontCategory category, int size) {
        if (category == FontCategory.JAPANESE) {
            SettingsProvider.IntPrefs.SETTINGS_FONT_SIZE_JAPANESE.put(size);
        } else {
            SettingsProvider.IntPrefs.SETTINGS_FONT_SIZE_COMMON.put(size);
        }
    }

    public EpubAppearance getAppearance() {
        // valueOf throws IllegalArgumentException when the stored name matches no EpubAppearance
        // constant.
        return EpubAppearance.valueOf(SettingsProvider.StringPrefs.SETTINGS_APPEARANCE.get());
    }

    public void setAppearance(EpubAppearance epubAppearance) {
        SettingsProvider.StringPrefs.SETTINGS_APPEARANCE.put(epubAppearance.name());
    }

    public boolean isNightModeOn() {
        return getAppearance() == EpubAppearance.NIGHT_MODE;
    }

    public boolean isAnalyticsOptIn() {
        return SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get();
    }

    /**
     * The monitoring sample rates as percentages (0..100), all taken from the remote RUM sample
     * share (0..1) that remote config stores; 0 until remote config has set it.
     */
    public float getLogsSampleSizePercentage() {
        // Example: a stored share of 0.25 gives 25.0.
        return SettingsProvider.FloatPrefs.SETTINGS_SAMPLE_RUM_SIZE.get() * 100f;
    }

    // Traces and session replay reuse the logs rate. For traces, the float is widened to double.
    public double getTracesSampleSizePercentage() {
        return getLogsSampleSizePercentage();
    }

    public float getSessionReplaySampleSizePercentage() {
        return getLogsSampleSizePercentage();
    }

    public float getBrightnessPercent() {
        // The int is cast to float before the division, so the result is not truncated: 255 gives
        // 1.0 and 128 gives about 0.502.
        return (float) SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get() / 255;
    }

    // Finds the position of the debug server name in the server-type array. That position then
    // picks entries from the parallel address and client-id arrays. A name that is not found falls
    // back to 0, the same as a match on the first entry.
    public int getSelectedServerNameIndex() {
        String[] serverNames = CONTEXT.getResources().getStringArray(R.array.page_settings_server_options_server_types);
        for (int index = 0; index < serverNames.length; index++) {
            if (Application.getAppComponent().debugPrefs().getServerName().equals(serverNames[index])) {
                return index;
            }
        }
        return 0;
    }

    public String getOneStoreApiServerAddress() {
        // The address is logged only when Retrofit logging is on in the debug preferences.
        // The debug page's manual OneStore server, when set, stands for the selected one.
        String manualServer = Application.getAppComponent().debugPrefs().getManualOSServer();
        // Without a manual override, the address at the selected server index is taken from the
        // address array and passed through addHDServerNumber.
        String serverAddress = !TextUtils.isEmpty(manualServer) ? manualServer : addHDServerNumber(CONTEXT.getResources().getStringArray(R.array.page_settings_onestore_server_options_server_addresses)[getSelectedServerNameIndex()]);
        if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
            Log.d("ONESTORE API URL", serverAddress);
        }
        return serverAddress;
    }

    public String getGoogleSignInClientId() {
        // Uses the same array position as the non-manual API address, so the client id matches the
        // selected server type.
        return CONTEXT.getResources().getStringArray(R.array.page_settings_server_google_signin_client_ids)[getSelectedServerNameIndex()];
    }

    public FontFamily getFontFamily(FontCategory category) {
        if (category == FontCategory.JAPANESE) {
            // The family is stored as the CSS value that setFontFamily writes, and fromCSSValue
            // maps it back to a FontFamily.
            return FontFamily.fromCSSValue(SettingsProvider.StringPrefs.SETTINGS_FONT_FAMILY_JAPANESE.get());
        }
        return FontFamily.fromCSSValue(SettingsProvider.StringPrefs.SETTINGS_FONT_FAMILY_COMMON.get());
    }

    public void setFontFamily(FontCategory category, FontFamily fontFamily) {
        if (category == FontCategory.JAPANESE) {
            SettingsProvider.StringPrefs.SETTINGS_FONT_FAMILY_JAPANESE.put(fontFamily.getFontSpec().getCSSValue());
        } else {
            SettingsProvider.StringPrefs.SETTINGS_FONT_FAMILY_COMMON.put(fontFamily.getFontSpec().getCSSValue());
        }
        // Only after the preference is written is the change reported to both analytics trackers,
        // under the family's setting text, for either category.
        String analyticsName = fontFamily.getSettingText().toString();
        Application.getAppComponent().analytics().trackFontChange(analyticsName);
        Application.getAppComponent().ga4analytics().trackFontChange(analyticsName);
    }

    public SortType getDefaultSortTypePreference() {
        // Each list keeps its own int key: the default library list, magazines, each library tab,
        // custom shelves and the wishlist. Values are written with SortType.toInt and read back
        // with fromInt.
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SORT_TYPE.get());
    }

    public SortType getMagazineSortTypePreference() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE.get());
    }

    public SortType getBooksTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_BOOKS_TAB_SORT_TYPE.get());
    }

    public SortType getAudiobooksTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUDIOBOOKS_TAB_SORT_TYPE.get());
    }

    public SortType getAuthorsTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUTHORS_TAB_SORT_TYPE.get());
    }

    public SortType getSeriesTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SERIES_TAB_SORT_TYPE.get());
    }

    public SortType getMagazinesTabSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINES_TAB_SORT_TYPE.get());
    }

    public SortType getCustomShelvesSortTypePreference() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_LIBRARY_CUSTOM_SHELVES_SORT_TYPE.get());
    }

    public SortType getWishlistSortType() {
        return SortType.fromInt(SettingsProvider.IntPrefs.SETTINGS_WISHLIST_SORT_TYPE.get());
    }

    public void setDefaultSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setMagazineSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINE_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setBooksTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_BOOKS_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setAudiobooksTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUDIOBOOKS_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setAuthorsTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_AUTHORS_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setSeriesTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_SERIES_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setMagazinesTabSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_MAGAZINES_TAB_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setCustomShelvesSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_LIBRARY_CUSTOM_SHELVES_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void setWishlistSortTypePreference(SortType sortType) {
        SettingsProvider.IntPrefs.SETTINGS_WISHLIST_SORT_TYPE.put(SortType.toInt(sortType));
    }

    public void convertSettingsFromGlobalReader() {
        // Turns settings carried over from the global reader into this reader's form. The old
        // background becomes an appearance, and the stored default font size is rescaled in place.
        // Because the size is read and then overwritten, this must run only once, or the size is
        // converted twice.
        setAppearance(EpubAppearance.fromGlobalReader(SettingsProvider.StringPrefs.SETTINGS_GLOBAL_READER_BACKGROUND.get()));
        setFontSize(FontCategory.DEFAULT, FontSizeManager.globalReaderSizeToActualSize(getFontSize(FontCategory.DEFAULT)));
    }

    public FilterType getTabFilterType(LibraryListType tab) {
        // Filter types are kept in a map keyed by the tab's enum name. A missing or empty entry,
        // or a name that matches no FilterType constant, yields NONE instead of throwing.
        String filterTypeName = SettingsProvider.StringMapPrefs.SETTINGS_TAB_FILTER_TYPE.get(tab.name());
        return TextUtils.isEmpty(filterTypeName) ? FilterType.NONE :
                Enums.getIfPresent(FilterType.class, filterTypeName).or(FilterType.NONE);
    }

    public void saveTabFilterType(LibraryListType tab, FilterType filterType) {
        SettingsProvider.StringMapPrefs.SETTINGS_TAB_FILTER_TYPE.put(tab.name(), filterType.name());
    }

    public ReadingSettings getReadingSettings() {
        // Reads the appearance the same way getAppearance does, and bundles it with orientation,
        // landscape layout, volume-button paging and raw brightness level into a single
        // ReadingSettings.
        EpubAppearance appearance = EpubAppearance.valueOf(SettingsProvider.StringPrefs.SETTINGS_APPEARANCE.get());
        int orientationType = SettingsProvider.IntPrefs.SETTINGS_ORIENTATION_TYPE.get();
        int landscapeLayout = SettingsProvider.IntPrefs.SETTINGS_LANDSCAPE_LAYOUT.get();
        boolean turnPagesByVolumeButtons = SettingsProvider.BooleanPrefs.SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS.get();
        int brightnessLevel = SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get();

        return new ReadingSettings(appearance, orientationType, landscapeLayout, turnPagesByVolumeButtons, brightnessLevel);
    }

    public boolean hasCompletedFirstLibrarySync() {
        // A stored time of 0 means no sync has been recorded; any other value counts as done.
        return SettingsProvider.LongPrefs.SETTINGS_LAST_LIBRARY_SYNC_TIME.get() != 0;
    }

    public boolean hasCompletedSuccessfulLibrarySync() {
        return SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get() != 0;
    }

    public void setCurrentDictionary(String locale) {
        // The debug dictionary download URL is cleared before the new locale is stored, so that
        // override does not carry over to another dictionary.
        Application.getAppComponent().debugPrefs().clearCurrentDictionaryDownloadUrl();
        SettingsProvider.StringPrefs.SETTINGS_CURRENT_DICTIONARY.put(locale);
    }

    public String getCurrentDictionary() {
        SettingsProvider.StringPrefs currentDictionary = SettingsProvider.StringPrefs.SETTINGS_CURRENT_DICTIONARY;
        // When nothing is stored yet, the id is taken from DictionaryInfo for the device locale's
        // language and saved through setCurrentDictionary, which also clears the debug URL. The
        // value is then read back from the preference.
        if (TextUtils.isEmpty(currentDictionary.get())) {
            // initialize currentDictionary if it hasn't been set yet
            DictionaryInfo defaultDictionaryInfo = DictionaryInfo.getById(CONTEXT.getResources().getConfiguration().locale.getLanguage());
            setCurrentDictionary(defaultDictionaryInfo.getId());
        }

        return currentDictionary.get();
    }

    public boolean hasDownloadedFonts(final String downloadKey) {
        // The first call triggers the lazy load from preferences; later calls answer from memory.
        return ((Set) downloadedFonts.get()).contains(downloadKey);
    }

    private PageTransitionType getDefaultRXPageTransition() {
        return PageTransitionType.SLIDE;
    }

    public void markFontAsDownloaded(final String fontId) {
        ((Set) downloadedFonts.get()).add(fontId);
        // The in-memory set changes first, then every font key is rewritten from it; adding an id
        // that is already present or removing one that is absent still rewrites all keys.
        saveDownloadedFonts();
    }

    public void markFontAsUndownloaded(final String fontId) {
        ((Set) downloadedFonts.get()).remove(fontId);
        saveDownloadedFonts();
    }

    private String getFontDownloadKey(final String fontId) {
        // Example: id "abc" gives the key SETTINGS_DOWNLOADED_FONTS_abc.
        return "SETTINGS_DOWNLOADED_FONTS_" + fontId;
    }

    public ReviewSort getSortOrderReviewsList() {
        // valueOf throws IllegalArgumentException for a stored name that is not a ReviewSort
        // constant.
        return ReviewSort.valueOf(SettingsProvider.StringPrefs.SETTINGS_SORT_ORDER_REVIEWS_LIST.get());
    }

    public void setSortOrderReviewsList(ReviewSort sort) {
        SettingsProvider.StringPrefs.SETTINGS_SORT_ORDER_REVIEWS_LIST.put(sort.name());
    }

    public PageTransitionType getPageTransition() {
        // A null stored value means no transition was chosen, which gives SLIDE; otherwise
        // safeValueOf maps the stored name.
        if (SettingsProvider.StringPrefs.SETTINGS_PAGE_TRANSITION.get() != null) {
            return PageTransitionType.safeValueOf(SettingsProvider.StringPrefs.SETTINGS_PAGE_TRANSITION.get());
        }
        return getDefaultRXPageTransition();
    }

    public void setPageTransition(PageTransitionType pageTransitionType) {
        // Stores the enum name, then reports the choice to both analytics trackers.
        SettingsProvider.StringPrefs.SETTINGS_PAGE_TRANSITION.put(pageTransitionType.name());
        Application.getAppComponent().analytics().trackPageTransitionChanged(pageTransitionType);
        Application.getAppComponent().ga4analytics().trackPageTransitionChanged(pageTransitionType);
    }

    public void setRatingDialogStatus(RateAppDialog.RatingDialogStatus status) {
        // Stored as the status's int code from toInt.
        SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.put(status.toInt());
    }

    public void incrementDailyReadingTime(long seconds) {
        // Adds to the running total. Example: 120 stored plus 30 gives 150.
        long totalTime = SettingsProvider.LongPrefs.SETTINGS_SECONDS_SPENT_READING.get();
        SettingsProvider.LongPrefs.SETTINGS_SECONDS_SPENT_READING.put(totalTime + seconds);
    }

    public void resetTotalDailyReadingTime() {
        SettingsProvider.LongPrefs.SETTINGS_SECONDS_SPENT_READING.put(0L);
    }

    public void enableDailyReadingReward() {
        SettingsProvider.BooleanPrefs.SETTINGS_CHECK_DAILY_READING_REWARD.put(true);
    }

    public void disableFinishBookReward() {
        SettingsProvider.BooleanPrefs.SETTINGS_CHECK_CLOSE_BOOK_REWARD.put(false);
    }

    // Returns five reward preferences to their defaults through reset(), then sets three by value:
    // reading time to 0, the daily reading check to true and the finish-book check to false.
    public void resetAllRakutenRewardsPreferences() {
        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_RAKUTEN_REWARD.reset();
        SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_RAKUTEN_REWARD_NOTIFICATIONS.reset();
        SettingsProvider.BooleanPrefs.SETTINGS_IS_LOGGED_INTO_REWARDS.reset();
        SettingsProvider.StringPrefs.SETTINGS_REWARD_FINISHED_BOOK_ID.reset();
        SettingsProvider.IntPrefs.SETTINGS_NUM_PURCHASED_BOOKS_TO_REWARD.reset();
        resetTotalDailyReadingTime();
        enableDailyReadingReward();
        disableFinishBookReward();
    }

    public int getAudiobookPlayerBreadcrumbTimeout() {
        return SettingsProvider.IntPrefs.SETTINGS_AUDIOBOOK_PLAYER_BREADCRUMB_TIMEOUT.get();
    }

    private String addHDServerNumber(String serverName) {
        // Returns the name unchanged.
        return serverName;
    }
}
