/*
 * Holds a reader's display choices as one serializable value with field-by-field equality. It also
 * answers questions that depend on the device's current state or on stored preferences rather than
 * on its own fields. Those questions are the effective landscape layout, the one-time reading-menu
 * help, spoken feedback and the menu.
 */
package com.mirivio.android.reading;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.io.Serializable;

public class ReadingSettings implements Serializable {

    public EpubAppearance appearance;
    public int orientationType;
    public int landscapeLayout;
    public boolean turnPagesByVolumeButtons;
    public int brightnessLevel;
       
    public ReadingSettings(final EpubAppearance appearance, int orientationType, int landscapeLayout,
            boolean turnPagesByVolButtons, int brightnessLevel) {
        this.appearance = appearance;
        this.orientationType = orientationType;
        this.landscapeLayout = landscapeLayout;
        this.turnPagesByVolumeButtons = turnPagesByVolButtons;
        this.brightnessLevel = brightnessLevel;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ReadingSettings) {
            ReadingSettings otherSettings = (ReadingSettings) other;
            // The appearance is compared by reference with ==, not with equals. Two settings
            // holding distinct but equal appearance objects therefore count as different. Any
            // object that is not a ReadingSettings falls through to the identity check below,
            // which returns false for it and for null.
            return otherSettings.appearance == this.appearance &&
                    otherSettings.orientationType == this.orientationType &&
                    otherSettings.landscapeLayout == this.landscapeLayout &&
                    otherSettings.turnPagesByVolumeButtons == this.turnPagesByVolumeButtons &&
                    otherSettings.brightnessLevel == this.brightnessLevel;
        }
        return super.equals(other);
    }

    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(" appearance: ").append(appearance).append("\n");
        result.append(" orientationType: ").append(orientationType).append("\n");
        result.append(" landscapeLayout: ").append(landscapeLayout).append("\n");
        result.append(" turnPagesByVolumeButtons: ").append(turnPagesByVolumeButtons).append("\n");
        result.append(" brightnessLevel: ").append(brightnessLevel);
        return result.toString();
    }
    
    public int getLandscapeLayoutForOrientation() {
        // The stored layout applies only in landscape on a device whose smallest width is at least
        // 600dp. For example, a phone held sideways gets 0, while a tablet held sideways gets
        // landscapeLayout.
        boolean isLargeModeEnabled = !Application.getAppComponent().deviceUtil().isPortrait() && Application.getAppComponent().deviceFactory().isSmallestWidth600dp(Application.getContext());
        
        if(!isLargeModeEnabled){
            return 0;
        }
        return landscapeLayout;
    }

    /**
     * The reading help is checked for while it has not been shown (the first-time reading menu help).
     */
    public boolean isTipCheckEnabled() {
        // Only reads the preference and never clears it, so repeated calls keep returning the same
        // answer until shouldShowTip consumes the flag.
        return SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_READING_MENU_HELP.get();
    }

    /**
     * True once: the reading help is then marked as shown.
     */
    public boolean shouldShowTip() {
        boolean show = SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_READING_MENU_HELP.get();
        if (show) {
            // Clearing the flag makes every later call, and isTipCheckEnabled, return false.
            SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_READING_MENU_HELP.put(false);
        }
        return show;
    }

    /**
     * Pages are read aloud while the system's spoken feedback is on.
     */
    public boolean isTextToSpeechEnabled() {
        AccessibilityManager manager = (AccessibilityManager) Application.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing service counts as off. Both accessibility and touch exploration must be on, so
        // accessibility alone is not enough.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * The reading menu is always offered: these settings have no choice that turns it off.
     */
    public boolean isMenuEnabled() {
        return true;
    }

}
