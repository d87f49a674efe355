/*
 * Base for a settings panel that is opened from an anchor view in a settings bar. It holds the
 * anchor id, the bar and menu icon resources, and a controller, and it passes settings-manager
 * access and panel display through that controller. Once an anchor view is attached, clicking it
 * opens this panel through the controller.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

public abstract class AnchoredSettingComponentImpl extends AbstractSettingComponent implements AnchoredSettingComponent {
    private View anchoredView;
    private final int anchorID;
    private final SettingController controller;
    private boolean anchorToggle;
    private int barIcon;
    private int menuIcon;

    public AnchoredSettingComponentImpl(Context context, SettingController controller, int anchorID, int barIcon, int menuIcon) {
        this.anchorID = anchorID;
        this.controller = controller;
        this.barIcon = barIcon;
        this.menuIcon = menuIcon;
    }

    @Override
    public final View getAnchoredView() {
        return anchoredView;
    }

    @Override
    public void setAnchoredView(View view) {
        this.anchoredView = view;
        // The click opens the panel only while the controller reports actions enabled. The view
        // passed in must not be null, because the listener is set on it directly.
        anchoredView.setOnClickListener(v -> {
            if (controller.isActionEnabled()) {
                showSelf();
            }
        });
    }

    @Override
    public void setAnchorSelected(boolean selected) {
        // The null check lets selection be set before any anchor view has been attached.
        if (anchoredView != null) {
            anchoredView.setSelected(selected);
        }
    }

    @Override
    public boolean doesAnchorToggle() {
        return anchorToggle;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public AnchoredSettingComponentImpl setAnchorToggle(boolean toggle) {
        anchorToggle = toggle;
        return this;
    }

    public final SettingController getController() {
        return controller;
    }

    public final SettingsManager getSettingsManager() {
        return controller.getSettingsManager();
    }

    @Override
    public final int getAnchorID() {
        return anchorID;
    }

    @Override
    public final void showSelf() {
        controller.showSettings(getAnchoredView(), this);
    }

    @Override
    public int getBarIcon() {
        return barIcon;
    }

    @Override
    public int getMenuIcon() {
        return menuIcon;
    }

}
