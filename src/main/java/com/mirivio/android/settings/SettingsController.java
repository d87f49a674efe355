package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.reading.common.AbstractContentViewer;

import java.util.List;

/**
 * Applies and saves the reading settings of one of the older EPub viewers (as EPub3SettingsManager
 * does for the current one): its settings offer the fonts and the appearance.
 */
public class SettingsController extends ContentViewerSettingsManager {

    private final AbstractContentViewer viewer;

    public SettingsController(final AbstractContentViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    protected AbstractContentViewer getContentViewer() {
        return viewer;
    }

    @Override
    public Activity getHostActivity() {
        return viewer;
    }

    @Override
    public void addComponents(final Context context, final SettingController controller, final List components) {
        components.add(new FontSettingComponent(context, controller, R.id.setting_main_fonts_button).setAnchorToggle(true));
        components.add(new AppearanceSettingComponent(context, controller, R.id.setting_main_brightness_button).setAnchorToggle(true));
    }
}
