package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.LandscapeLayout;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.util.FontCategory;

import java.util.List;

/**
 * The interface for settings manager.
 */
public interface SettingsManager {

    /**
     * This int is what SettingData.needsChapterReload compares; a change reloads the chapter only
     * in landscape.
     */
    int getLandscapeLayout();
    LandscapeLayout[] getLandscapeLayoutOptions();
    /**
     * Takes an int position, not a LandscapeLayout value.
     */
    void setLandscapeLayout(int position);

    OrientationType getOrientationType();
    OrientationType[] getOrientationTypeOptions();
    void setOrientationType(OrientationType orientationType);

    boolean isAutoPageTurn();
    void setAutoPageTurn(boolean state);

    boolean getPageWithVolumeKeys();
    void setPageWithVolumeKeys(boolean useVolumeKeysEnabled);

    PageTransitionType getPageTransition();
    void setPageTransition(PageTransitionType pageTransition);
    PageTransitionType[] getPageTransitionOptions();

    int getFontSize();
    int getFontSizeMax();
    void setFontSize(int size);

    /**
     * Sets the show BTB feature.
     *
     * @param showBTB The flag to Show BTB feature or not.
     */
    void setShowBTB(boolean showBTB);

    /**
     * @return Whether or not the BTB feature should be shown.
     */
    boolean getShowBTB();

    /**
     * Sets whether or not to display comments for this book.
     *
     * @param shouldDisplayComments The flag to indicate the display mode.
     */
    void setShouldDisplayComments(boolean shouldDisplayComments);

    boolean shouldDisplayComments();

    FontFamily getFontFamily();
    void setFontFamily(FontFamily fontFamily);
    FontCategory getFontCategory();
    FontFamily[] getSupportedFontFamilies();


    /**
     * Read by SettingControllerImpl in setupUI to choose the night or the day panel background and
     * container colour.
     */
    EpubAppearance getAppearanceMode();
    EpubAppearance[] getAppearanceModes();
    void setAppearanceMode(EpubAppearance mode);
    int getBrightnessLevelMin();
    int getBrightnessLevelMax();
    int getBrightnessLevel();
    int getSystemBrightnessLevel();
    boolean isAutoBrightness();
    boolean showBrightnessFeedback();

    void setBrightnessLevel(int brightnessLevel);

    /**
     * Takes both a setting ID and its icon ID.
     */
    boolean canShowSetting(int settingId, int settingIconId);
    Activity getHostActivity();

    /**
     * Returns the viewer used for previewing settings, if available.
     */
    AbstractContentViewer getViewerIfPossible();
    boolean isPreviewActive();
    void setPreviewActive(boolean active);
    boolean isBubbleDetectionEnabled();

    void setBubbleDetectionEnabled(boolean bubbleDetectionEnabled);

    /**
     * Called from SettingControllerImpl.createComponents before the controller copies the list
     * into its array and adds the component views. Changes to the list here carry into that array.
     */
    void addComponents(Context context, SettingController controller, List<AnchoredSettingComponent> settingComponents);

    /**
     * load and store act on the whole settings set, not on single values.
     */
    void load();

    void store();

}
