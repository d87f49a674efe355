/*
 * Brightness panel that lets the reader either follow system brightness or pick a level on a
 * slider. A checkbox switches between the two modes. The slider stores levels offset by the
 * manager's minimum and, when brightness feedback is on, applies them to the window as a fraction
 * of the maximum. If the settings manager reports automatic brightness, the manual controls are
 * replaced by an explanation text. The controls are rebuilt from the stored settings when the view
 * is created and again on every show, and each show is also reported to both analytics trackers.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;

public class BrightnessSettingComponent extends TextPreviewSettingComponent {
    private boolean isMagazine;
    protected CheckboxSettingView systemBrightness;
    protected SliderSettingView brightnessSlider;
    private CustomSeekbar brightnessSeekBar;
    private TextView systemBrightnessExplanation;

    public BrightnessSettingComponent(Context context, SettingController controller, int anchorID) {
        this(context, controller, anchorID, false);
    }

    public BrightnessSettingComponent(Context context, SettingController controller, int anchorID, boolean isMagazine) {
        super(context, controller, anchorID, R.drawable.reading_setting_bar_brightness, R.drawable.settings_menu_level_list_brightness);
        this.isMagazine = isMagazine;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        systemBrightness = (CheckboxSettingView) prepareOption(R.id.setting_brightness_use_system_brightness);
        systemBrightness.setNightModeColors(getSettingsManager().getAppearanceMode() == EpubAppearance.NIGHT_MODE);
        brightnessSlider = (SliderSettingView) prepareOption(R.id.setting_brightness_slider);
        brightnessSeekBar = brightnessSlider.getSeekBar();

        systemBrightnessExplanation = (TextView) view.findViewById(R.id.setting_brightness_explanation_text);
        // The row is toggled first, because both following calls read its selected state. The
        // slider is hidden before the new mode is stored and applied.
        systemBrightness.setOnClickListener(setting -> {
            setting.setSelected(!setting.isSelected());
            setBrightnessSliderVisibility();
            setUseSystemBrightness(setting.isSelected());
        });

        brightnessSeekBar.setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeListener() {
            @Override
            public void onStartTrackingTouch(AbstractSeekbar seekbar) {
            }

            @Override
            public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser) {
                setBrightnessFromProgress(progress);
            }

            @Override
            public void onStopTrackingTouch(AbstractSeekbar seekbar) {
            }

            @Override
            public void onThumbMoved(AbstractSeekbar brightnessSeekBar) {

            }
        });

        updateBrightnessControls();
    }

    protected void updateBrightnessControls(){

        SettingsManager settingsManager = getSettingsManager();
        // In automatic mode only the explanation is shown, and none of the manual controls below
        // are set up.
        boolean automatic = settingsManager.isAutoBrightness();
        Helper.setViewVisibility(systemBrightness, automatic ? View.GONE : View.VISIBLE);
        Helper.setViewVisibility(brightnessSlider, automatic ? View.GONE : View.VISIBLE);
        Helper.setViewVisibility(systemBrightnessExplanation, automatic ? View.VISIBLE : View.GONE);
        if (!automatic) {
            int brightness = settingsManager.getBrightnessLevel();
            // A stored level equal to the system brightness value marks system mode. In that case
            // the slider is positioned from the device's current brightness rather than from that
            // stored value.
            boolean useSystemBrightness = brightness == settingsManager.getSystemBrightnessLevel();
            brightness = useSystemBrightness ? Helper.getSystemScreenBrightness() : brightness;
            systemBrightness.setTitle(SettingsProvider.BooleanPrefs.SETTINGS_READING_MODE_STATUS.get() ? R.string.reading_mode_brightness : R.string.system_brightness);
            systemBrightness.setSelected(useSystemBrightness);
            setBrightnessSliderVisibility();
            // The seek bar covers only the range between minimum and maximum. For example, with a
            // minimum of 10 and a maximum of 255 the max is 245, and progress 0 means level 10.
            brightnessSeekBar.setMax(settingsManager.getBrightnessLevelMax() - settingsManager.getBrightnessLevelMin());
            updateSliderProgress(brightness);
        }
    }

    protected void setBrightnessSliderVisibility() {
        // Subclasses override this to hide more views, and it can run before their own fields are
        // set.
        brightnessSlider.setVisibility(systemBrightness.isSelected() ? View.GONE : View.VISIBLE);
    }

    private void setUseSystemBrightness(boolean doUseSystemBrightness) {
        brightnessSlider.setEnabled(!doUseSystemBrightness);
        SettingsManager settingsManager = getSettingsManager();
        if (doUseSystemBrightness) {
            Window window = getController().getWindow();
            // Stores the system-level value so that updateBrightnessControls later recognises
            // system mode.
            settingsManager.setBrightnessLevel(settingsManager.getSystemBrightnessLevel());
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // a negative value lets the window follow the system brightness
                lp.screenBrightness = -1.0f;
                window.setAttributes(lp);
            }
        } else {
            // Leaving system mode starts from the device's current brightness. That value is
            // stored, placed on the slider and applied, so the screen does not jump.
            int currentSystemBrightness = Helper.getSystemScreenBrightness();
            settingsManager.setBrightnessLevel(currentSystemBrightness);
            updateSliderProgress(currentSystemBrightness);
            updateScreenBrightness(currentSystemBrightness);
        }

    }

    private void setBrightnessFromProgress(int progress) {
        // Progress is shifted back by the minimum: with a minimum of 10, progress 40 gives level
        // 50.
        int brightness = progress + getSettingsManager().getBrightnessLevelMin();
        // While system brightness is selected, slider changes, including those set from code, are
        // neither stored nor applied.
        if (!systemBrightness.isSelected()) {
            getSettingsManager().setBrightnessLevel(brightness);
            updateScreenBrightness(brightness);
        }
    }

    private void updateSliderProgress(int brightness) {
        // Below-minimum levels are clamped to 0: with a minimum of 10, level 5 gives -5, which
        // becomes progress 0.
        brightness = brightness - getSettingsManager().getBrightnessLevelMin();
        brightness = Math.max(0, brightness);
        brightnessSlider.getSeekBar().setProgress(brightness);
    }

    private void updateScreenBrightness(int brightness) {
        SettingController controller = getController();
        // The window is changed only when brightness feedback is enabled; callers have already
        // stored the level either way.
        if (controller != null && getSettingsManager().showBrightnessFeedback()) {
            Window window = controller.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.screenBrightness = calculateBrightnessPercent(brightness);
                window.setAttributes(lp);
            }
        }
    }

    private float calculateBrightnessPercent(int brightness) {
        // Maps a level to the window's fraction of full brightness: level 50 with a maximum of 200
        // gives 0.25.
        return (float) brightness / getSettingsManager().getBrightnessLevelMax();
    }

    @Override
    public void onShow(SettingComponent action) {
        super.onShow(action);
        // Rebuilt on every show, so the panel reflects settings or device brightness changed while
        // it was hidden.
        updateBrightnessControls();
        Analytics analytics = Application.getAppComponent().analytics();
        GA4Analytics ga4Analytics = Application.getAppComponent().ga4analytics();
        analytics.trackOpenReadingSettingsMenuAppearance();
        ga4Analytics.trackOpenReadingSettingsMenuAppearance();
        analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
        ga4Analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
    }

    @Override
    public int getLayoutID() {
        return R.layout.setting_brightness;
    }

    @Override
    public int getTitleID() {
        return R.string.brightness_title;
    }
}
