/*
 * Settings manager bound to one AbstractEPubViewer, which serves as both its content viewer and
 * its host activity. It adds a tools component and, when UIFactory allows, a brightness component.
 * It also hides the page-transition and auto-page-turn settings. After a brightness or orientation
 * change, it passes the change on to the viewer.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.OrientationType;

import java.util.List;

public class FLEPubSettingsManager extends ContentViewerSettingsManager {
    private final AbstractEPubViewer viewer;

    public FLEPubSettingsManager(AbstractEPubViewer viewer) {
        this.viewer = viewer;

    }

    @Override
    protected AbstractEPubViewer getContentViewer() {
        return viewer;
    }

    @Override
    public void addComponents(Context context, SettingController controller, List<AnchoredSettingComponent> settingComponents) {
        // When brightness is allowed it is added first, so it comes before the tools component in
        // the list.
        if (UIFactory.shouldShowBrightnessSettings()) { // brightness setting
            settingComponents.add(new BrightnessSettingComponent(context, controller, R.id.setting_main_brightness_button).setAnchorToggle(true));
        }

        settingComponents.add(new AdvancedSettingComponent(context, controller, R.id.setting_main_tools_button, false, getContentViewer()).setAnchorToggle(true));
    }

    @Override
    public boolean canShowSetting(int highestPriorityId, int currentId) {
        // These two setting ids are never shown by this manager, whatever the priority. Every
        // other id defers to the parent's rule.
        if (currentId == R.id.setting_adv_page_transition || currentId == R.id.setting_auto_page_turn) {
            return false;
        } else {
            return super.canShowSetting(highestPriorityId, currentId);
        }
    }

    @Override
    public void setBrightnessLevel(int newLevel) {
        super.setBrightnessLevel(newLevel);
        // After the parent records the new level, UIFactory applies the screen brightness to the
        // viewer activity.
        UIFactory.setScreenBrightness(viewer);
    }

    @Override
    public Activity getHostActivity() {
        return viewer;
    }

    @Override
    public void setOrientationType(OrientationType newOrientationType) {
        super.setOrientationType(newOrientationType);
        // The viewer is notified only after the parent has stored the new orientation type.
        viewer.onOrientationSettingChange();
    }

}
