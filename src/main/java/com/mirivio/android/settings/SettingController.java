package com.mirivio.android.settings;

import android.view.View;
import android.view.Window;

import com.mirivio.android.reading.EpubAppearance;

/**
 * Call createUI() before showSettings(). closeBubble() always closes; closeBubble(Runnable) may
 * refuse and return false, in which case the callback is not for use.
 */
public interface SettingController {

    /**
     * Called by the host application immediately before calling showSettings.
     */
    public abstract void createUI();

    /**
     * Initiates the capturing of settings into the passed view while being tied to the Anchor view and optional
     * callback.
     */
    public abstract void showSettings(View anchorView, SettingComponent closeCallback);

    /**
     * a force close of all views for setting view. Do not take into account if there is something that still wants to
     * use this (for example, a dictionary view)
     */
    public abstract void closeBubble();

    /**
     * 
     * A close of anything opened in the sub settings, bubble, etc will only close if nothing else is related or tied to
     * what is currently opened
     * 
     * @param closeCallback a cleanup loader if the close is successful, can be used to do something after a close (ex.
     *            reload the state of the controller with a new set of components) can be null if not needed
     * @return true if the close can happen, false if something is still using the view
     */
    public abstract boolean closeBubble(Runnable closeCallback);

    // Tablet-only:
    public abstract AnchoredSettingComponent[] getSettingComponents();

    // Tablet-only:
    public abstract AnchoredSettingComponent getActive();

    // Tablet-only:
    public abstract AnchoredSettingComponent findComponent(int settingsID);

    // Tablet-only:
    public abstract boolean isTablet();

    // Tablet-only:
    public abstract void setBubbleBackgroundResource(EpubAppearance appearance);

    /**
     * This will reset the active component so that each display of the bar is from a zero (none) state. Phone-only.
     */
    public abstract void unselectActive();

    // Phone-only:
    public abstract boolean isBubbleViewAnimating();

    // Tablet-only:
    public abstract void handleConfigChange();

    public abstract Window getWindow();

    public abstract void unbindListeners();

    public abstract boolean isActionEnabled();

    public abstract void onUserCloseRequest();

    /**
     * SettingBarView calls load() on this manager when the bar begins to show, and store() when a
     * popup closes after a load.
     */
    public abstract SettingsManager getSettingsManager();
}
