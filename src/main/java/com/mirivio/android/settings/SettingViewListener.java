package com.mirivio.android.settings;

import com.mirivio.android.reading.common.ToastDelegate;

/**
 * Callbacks from a {@link SettingView} to its host.
 */
public interface SettingViewListener extends ToastDelegate {
    void onSettingsRequestedHideOverlays(SettingView settingView);

    /** Only the ZAve viewer's listener acts on it. */
    default void onSettingsRequestedShowOverlays(SettingView settingView) {}

    /**
     * The flag says whether the scrubber should be linked with the paging view.
     */
    void onSettingsRequestedScrubber(SettingView settingView, boolean linkScrubberWithPagingView);

    void onShowSettings(SettingView settingView);

    void onHideSettings(SettingView settingView);

    boolean isSettingActionEnabled(SettingView settingView);

    /**
     * Reports a popup being shown or hidden, and whether it is transparent.
     */
    void onPopupChange(boolean shown, boolean transparent);

    void requestScreenPriority();
}
