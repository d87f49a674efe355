/*
 * Serializable snapshot of the reader settings. copyFrom, equals and hashCode all cover the same
 * thirteen fields, so a copied snapshot compares equal to its source and has the same hash.
 * needsChapterReload compares the snapshot with an older one to decide whether the displayed
 * content has to be laid out again.
 */
package com.mirivio.android.settings;

import com.mirivio.android.Application;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;

import java.io.Serializable;

class SettingData implements Serializable {
    int landscapeLayout;
    OrientationType orientationType;
    PageTransitionType pageTransition;
    boolean autoPageTurn;
    boolean pageWithVolumeKeys;
    public int fontSize;
    public FontFamily fontFamily;
    int brightnessLevel;
    public EpubAppearance appearance;
    boolean showBTB;
    boolean shouldDisplayComments;
    private int libraryShelfStyle;
    boolean bubbleDetectionEnabled;

    void copyFrom(SettingData other) {
        // A null source leaves every field unchanged. Object fields are copied by reference.
        if (other == null) return;

        this.landscapeLayout = other.landscapeLayout;
        this.orientationType = other.orientationType;
        this.pageTransition = other.pageTransition;
        this.autoPageTurn = other.autoPageTurn;
        this.pageWithVolumeKeys = other.pageWithVolumeKeys;
        this.fontSize = other.fontSize;
        this.fontFamily = other.fontFamily;
        this.brightnessLevel = other.brightnessLevel;
        this.appearance = other.appearance;
        this.showBTB = other.showBTB;
        this.shouldDisplayComments = other.shouldDisplayComments;
        this.libraryShelfStyle = other.libraryShelfStyle;
        this.bubbleDetectionEnabled = other.bubbleDetectionEnabled;
    }

    boolean needsChapterReload(SettingData oldSettings)
    {
        // A change in font size, font family or appearance always requires a reload. A landscape
        // layout change requires one only while the device is in landscape; for example, changing
        // the layout from 0 to 1 in portrait returns false. oldSettings must not be null.
        if (fontSize != oldSettings.fontSize ||
                fontFamily != oldSettings.fontFamily ||
                appearance != oldSettings.appearance ||
                (landscapeLayout != oldSettings.landscapeLayout && Application.getAppComponent().deviceUtil().isLandscape()))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also makes a null argument return false.
        if (!(obj instanceof SettingData)) {
            return false;
        }
        SettingData other = (SettingData) obj;
        // Object fields are compared with ==, by reference.
        return this.landscapeLayout == other.landscapeLayout &&
                this.orientationType == other.orientationType &&
                this.pageTransition == other.pageTransition &&
                this.autoPageTurn == other.autoPageTurn &&
                this.pageWithVolumeKeys == other.pageWithVolumeKeys &&
                this.fontSize == other.fontSize &&
                this.fontFamily == other.fontFamily &&
                this.brightnessLevel == other.brightnessLevel &&
                this.appearance == other.appearance &&
                this.showBTB == other.showBTB &&
                this.shouldDisplayComments == other.shouldDisplayComments &&
                this.libraryShelfStyle == other.libraryShelfStyle &&
                this.bubbleDetectionEnabled == other.bubbleDetectionEnabled;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31, counting null objects as 0 and booleans as 1
        // or 0.
        int result = landscapeLayout;
        result = 31 * result + (autoPageTurn ? 1 : 0);
        result = 31 * result + (pageWithVolumeKeys ? 1 : 0);
        result = 31 * result + fontSize;
        result = 31 * result + (fontFamily != null ? fontFamily.hashCode() : 0);
        result = 31 * result + brightnessLevel;
        result = 31 * result + (appearance != null ? appearance.hashCode() : 0);
        result = 31 * result + (orientationType != null ? orientationType.hashCode() : 0);
        result = 31 * result + (pageTransition != null ? pageTransition.hashCode() : 0);
        result = 31 * result + (showBTB ? 1 : 0);
        result = 31 * result + (shouldDisplayComments ? 1 : 0);
        result = 31 * result + (bubbleDetectionEnabled ? 1 : 0);
        result = 31 * result + libraryShelfStyle;
        return result;
    }
}
