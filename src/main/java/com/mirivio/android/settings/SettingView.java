/*
 * Contract for the reader's main settings view. The host calls setup with a listener and a
 * settings manager, then forwards back presses, configuration and theme changes, immersive-mode
 * changes and overlay events to the view.
 */
package com.mirivio.android.settings;

import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.ui.InteractionType;

/**
 * The main settings view
 */
public interface SettingView {
    void onHide();

    void setNightMode(boolean nightMode);

    void setup(SettingViewListener settingViewListener, SettingsManager manager);

    boolean handleBackPressed();

    /**
     * @return true if the settings view is showing a panel.
     */
    boolean isShowingPanel();

    boolean isShowingPopup();

    void onShowOverlay(InteractionType interactionType);

    boolean containsLocation(int x, int y);

    void onConfigurationChanged();

    void onThemeChange(EpubAppearance appearance);

    void unregisterBroadcastReceivers();

    void onImmersiveMode(boolean isOpen);

    boolean linkScrubber();

    boolean isActive();
}
