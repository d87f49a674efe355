package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;

import java.util.List;

/**
 * This interface allows SettingController users to change parts of the Host View and the Bubble view that is tied to
 * it. This interface is intended if there is differences between the UI types (bar/popup/etc) of the view.
 * 
 */
public interface SettingControllerHost {

    /**
     * Used to change the selected state for an AnchoredSettingComponent when it becomes selected
     */
    void setAnchorSelected(AnchoredSettingComponent component, boolean selected);

    /**
     * Add a view for the AnchoredSettingsComponent to the hosting view
     */
    void addComponentView(AnchoredSettingComponent component);

    /**
     * call to release resources as this is being closed
     */
    void handleClose();

    /**
     * If this has a special animation when appearing/disappearing
     */
    boolean hasBubbleViewAnimation(boolean shouldShow, boolean wasAnimatedWhenShown);

    /**
     * get an alternate animation for the button view when the Settings fade in and out
     * 
     * @param shouldShow whether the view is fading in or out
     */
    // phone-only
    Animation getButtonViewAnimation(boolean shouldShow);

    /**
     * Get an alternate animation for the container of the bubble/sub-settings view when the settings host is fading in
     * and out.
     * 
     * If null is returned, no animation/transition effect will be done
     */
    Animation getCustomBubbleViewAnimation(boolean shouldShow);

    /**
     * This will get called by the controller when the view will start animating
     */
    void onAnchorModeChange(boolean willBeInAnchor);

    /**
     * This is for the setting controller to call to initialize the list of available components for this host
     */
    List<AnchoredSettingComponent> initializeComponents(Context context, SettingController controller);

    /**
     * Hosts answer this themselves; the controller has its own isActionEnabled().
     */
    boolean isActionEnabled();

    /**
     * SettingBarView always answers false, so bar hosts are the non-tablet case for the methods
     * marked tablet-only or phone-only.
     */
    boolean isTablet();

    /**
     * Get the view that allows display of the sub settings (bubble view)
     */
    View getContentView();

    Window getWindow_2();

    /**
     * If true, the previously displayed popup can be reopened when a new one opens (assuming it was before a close). If
     * false, the last opened one will be lost
     */
    boolean canReopenLastPopup();

    /**
     * SettingBarView implements this as a no-op, so callers cannot rely on any link being set up
     * between the bubble and its anchor.
     */
    void linkBubbleAndAnchor(View bubbleView, View anchorView);
}
