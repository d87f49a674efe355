/*
 * Tracks the reader font size as an index into device-defined steps for the viewer's font
 * category, and writes it to settings only on commit. init must run first to read the stored size
 * as previousIndex. changeFontSizeIndex always offsets from previousIndex rather than
 * currentIndex, so repeated calls do not add up. commit saves the size and reloads the content
 * only when the index changed.
 */
package com.mirivio.android.reading.epub3;

import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.util.FontCategory;

public class FontSizeManager {

    private EPub3Viewer viewer;
    private int currentIndex;
    private int previousIndex;
    private SettingsHelper mSettingsHelper;

    public FontSizeManager(EPub3Viewer viewer) {
        this.viewer = viewer;
        this.mSettingsHelper = Application.getAppComponent().settingsHelper();
    }

    public void init() {
        previousIndex = Application.getAppComponent().deviceFactory().getFontSizeIndex(getFontCategory(), mSettingsHelper.getFontSize(getFontCategory()));
        currentIndex = previousIndex;
    }

    public void changeFontSizeIndex(int difference) {
        // Clamps into 0..max; with a previous index of 3 and a max of 6, a difference of 5 gives 6
        // and a difference of -5 gives 0.
        currentIndex = Math.max(0, Math.min(getMaxIndex(), previousIndex + difference));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void commit() {
        // previousIndex is not updated here, so later changes still offset from the value read at
        // init.
        if (previousIndex != currentIndex) {
            final DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
            int requestedFontSize = deviceFactory.getFontSizeFromIndex(getFontCategory(), currentIndex);
            mSettingsHelper.setFontSize(getFontCategory(), requestedFontSize);
            viewer.reloadCurrentContent();
        }
    }

    private FontCategory getFontCategory() {
        return viewer.getFontCategory();
    }

    public int getMaxIndex() {
        return Application.getAppComponent().deviceFactory().fontSizeMaxValue(getFontCategory());
    }

    /**
     * Maps the listed level numbers to fixed sizes, such as 5 to 18, and any other value, such as
     * 2, to 12.
     */
    public static int globalReaderSizeToActualSize(int globalSize) {
        switch(globalSize) {
            case 1:
                return 9;
            case 4:
                return 14;
            case 5:
                return 18;
            case 6:
                return 20;
            case 7:
                return 22;
            case 9:
                return 24;
            default:
                return 12;
        }
    }
}
