/*
 * Extends the brightness panel with a reading-theme list and theme-aware styling of the brightness
 * section. After the parent sets up the brightness controls, this class fills the theme list with
 * the stored appearance mode and colours the section title and slider background for night or day.
 * A theme pick is stored and the text preview is refreshed. The section title is hidden when
 * system brightness is in use, and the whole section is hidden when brightness settings are not to
 * be shown.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.EpubAppearance;

public class AppearanceSettingComponent extends BrightnessSettingComponent {
    
    public AppearanceSettingComponent(Context context, SettingController controller, int anchorID) {
        super(context, controller, anchorID);
    }

    /**
     * Stays null until onViewCreated finds it, after the parent's setup has already run.
     */
    private ContainerSettingView brightnessSection;

    @Override
    public void onViewCreated(View view) {
        // The parent's setup calls the overridden setBrightnessSliderVisibility before
        // brightnessSection is assigned. That is why that method checks for null, and why it is
        // called again at the end here.
        super.onViewCreated(view);

        SettingsManager settingsManager = getSettingsManager();
        boolean nightTheme = settingsManager.getAppearanceMode() == EpubAppearance.NIGHT_MODE;
        ListSettingView brightnessReadingTheme = (ListSettingView) prepareOption(R.id.setting_brightness_reading_theme);
        populateListFromEnum(brightnessReadingTheme, settingsManager.getAppearanceModes(), true, settingsManager.getAppearanceMode(), !hasPreview(), new OnThemeClickListener(), nightTheme);

        brightnessSection = (ContainerSettingView)getView().findViewById(R.id.setting_brightness_section);
        brightnessSection.setTitleTextColor(nightTheme);
        
        View brightnessSlider = getView().findViewById(R.id.setting_brightness_slider);
        // The slider background follows the theme captured when the view was created.
        if (nightTheme) {
            brightnessSlider.setBackground(getView().getContext().getDrawable(R.drawable.settings_list_background_night));
        } else {
            brightnessSlider.setBackground(getView().getContext().getDrawable(R.drawable.settings_list_background));
        }

        setBrightnessSliderVisibility();
    }

    @Override
    protected void setBrightnessSliderVisibility() {
        super.setBrightnessSliderVisibility();
        if (brightnessSection != null) {
            // The title is hidden while system brightness is selected, matching the slider, which
            // the parent hides in the same case.
            brightnessSection.setTitleVisibility(systemBrightness.isSelected() ? View.GONE : View.VISIBLE);
            // The section is hidden entirely when brightness settings are not to be shown; this
            // check runs only once the section exists.
            if (!UIFactory.shouldShowBrightnessSettings()){
                brightnessSection.setVisibility(View.GONE);
            }
        }
    }

    private class OnThemeClickListener implements SettingEnum.OnSettingEnumSelectedListener {
        @Override
        public void onSettingEnumSelected(int index, SettingEnum selection) {
            onSettingEnumSelected(index, (EpubAppearance) selection);
        }

        /**
         * The mode is stored before the preview reloads, so the preview can use the new theme.
         */
        public void onSettingEnumSelected(int index, EpubAppearance selection) {
            getSettingsManager().setAppearanceMode(selection);
            reloadPreviewTextAndSepia();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.setting_appearance;
    }

    @Override
    public int getTitleID() {
        return R.string.appearance_title;
    }
}
