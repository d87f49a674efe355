/*
 * Builds the reading settings panel: a font family list, a font size slider and, when its section
 * is visible, a landscape layout chooser, each styled for night or day appearance. Each choice is
 * written to the settings manager, and then the text preview is reloaded. Slider drags while a
 * preview is active are throttled, so at most one delayed update is pending at a time. A release
 * with no active preview, and any change not made by the user, applies the size directly. Showing
 * the panel resyncs the slider with the stored size and records page-view analytics.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.LandscapeLayout;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.views.AbstractSeekbar;

import java.util.concurrent.atomic.AtomicBoolean;

public class FontSettingComponent extends TextPreviewSettingComponent {

    /**
     * Delay in milliseconds between a throttled thumb movement and the preview update it
     * schedules.
     */
    private final long TIME_GAP_ON_FONT_UPDATE = 250L;

    /**
     * Kept so that onShow can reset the slider. It is set in onViewCreated, which must run before
     * onShow.
     */
    private SliderSettingView fontSizeOption;

    public FontSettingComponent(Context context, SettingController controller, int id) {
        super(context, controller, id, R.drawable.reading_setting_bar_fonts, R.drawable.settings_menu_level_list_fonts);
    }

    @Override
    public void onViewCreated(View v) {
        super.onViewCreated(v);

        //noinspection ConstantConditions
        SettingsManager settings = getSettingsManager();

        // The viewer's language is set on FontFamily before the font list is built from it.
        String viewerLanguage = UIHelper.INSTANCE.getViewerLanguage(settings.getViewerIfPossible());
        FontFamily.setViewerLanguage(viewerLanguage);
        ListSettingView optionsList = (ListSettingView) prepareOption(R.id.setting_fonts_dropdown);

        FontFamily selectedFont = settings.getFontFamily();
        // A saved font that the viewer language does not support is shown selected as
        // PUBLISHER_DEFAULT. The stored setting is not changed here.
        if (!FontFamily.langSupportFontFamily(viewerLanguage, selectedFont)) {
            selectedFont = FontFamily.PUBLISHER_DEFAULT;
        }

        boolean isNightMode = settings.getAppearanceMode() == EpubAppearance.NIGHT_MODE;

        populateListFromEnum(optionsList, settings.getSupportedFontFamilies(), false, selectedFont, !hasPreview(), new OnFontClickListener(), isNightMode);

        // The slider sits inside a ContainerSettingView, whose title is tinted for night mode.
        ContainerSettingView slider = (ContainerSettingView) (fontSizeOption = (SliderSettingView) prepareOption(R.id.setting_fonts_size_slider)).getParent();
        slider.setTitleTextColor(isNightMode);

        AbstractSeekbar seekbar = fontSizeOption.getSeekBar();
        seekbar.setMax(settings.getFontSizeMax());
        seekbar.setProgress(settings.getFontSize());

        if (isNightMode) {
            fontSizeOption.setBackground(this.getView().getContext().getDrawable(R.drawable.settings_list_background_night));
        } else {
            fontSizeOption.setBackground(this.getView().getContext().getDrawable(R.drawable.settings_list_background));
        }

        // Throttle flag: it is set when a delayed update is posted and cleared by that task when
        // it runs, even if the preview has gone inactive meanwhile.
        final AtomicBoolean updatePreviewPending = new AtomicBoolean();
        // The task clears the flag first, so the next thumb move can post another update. It reads
        // the slider's progress when it runs, so several moves within 250 ms produce one update
        // carrying the latest value.
        final Runnable updatePreviewTask = () -> {
            updatePreviewPending.set(false);
            if (getSettingsManager().isPreviewActive()) {
                getSettingsManager().setFontSize(seekbar.getProgress());
                reloadPreviewText();
            }
        };

        seekbar.setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeListener() {
            @Override
            public void onProgressChanged(AbstractSeekbar seekBar, int progress, boolean fromUser) {
                // User-driven changes are handled by onThumbMoved and onStopTrackingTouch. Only
                // changes with fromUser false store the size and reload the preview here.
                if (fromUser) {
                    return;
                }
                FontSettingComponent.this.getSettingsManager().setFontSize(seekBar.getProgress());
                reloadPreviewText();
            }

            @Override
            public void onStartTrackingTouch(AbstractSeekbar seekBar) {
            }

            @Override
            public void onThumbMoved(AbstractSeekbar seekBar) {
                // compareAndSet lets only the first move after a run post a task. Example: moves
                // at 0, 100 and 200 ms post a single task, which fires at 250 ms.
                if (FontSettingComponent.this.getSettingsManager().isPreviewActive() && updatePreviewPending.compareAndSet(false, true)) {
                    seekBar.postDelayed(updatePreviewTask, TIME_GAP_ON_FONT_UPDATE);
                }
            }

            @Override
            public void onStopTrackingTouch(AbstractSeekbar seekBar) {
                // With a preview active, the release goes through the same throttle and may merge
                // into an update already pending. Without a preview, the size is stored and the
                // preview reloaded at once.
                if (FontSettingComponent.this.getSettingsManager().isPreviewActive()) {
                    onThumbMoved(seekBar);
                } else {
                    FontSettingComponent.this.getSettingsManager().setFontSize(seekBar.getProgress());
                    reloadPreviewText();
                }
                // Analytics receives the font size mapped from the font category and slider index,
                // not the raw slider position.
                int fontSize = Application.getAppComponent().deviceFactory().getFontSizeFromIndex(getSettingsManager().getFontCategory(), seekBar.getProgress());
                Application.getAppComponent().analytics().trackFontSettingChangeWithValue("FontSize", fontSize);
                Application.getAppComponent().ga4analytics().trackFontSizeChange(fontSize);
            }
        });

        setupLandscapeLayout(settings);
    }

    @Override
    public void onShow(SettingComponent anchor) {
        super.onShow(anchor);
        // Each time the panel is shown, the slider is put back to the stored font size.
        fontSizeOption.getSeekBar().setProgress(getSettingsManager().getFontSize());
        Analytics analytics = Application.getAppComponent().analytics();
        GA4Analytics ga4Analytics = Application.getAppComponent().ga4analytics();
        analytics.trackOpenReadingSettingsMenuReading();
        ga4Analytics.trackOpenReadingSettingsMenuReading();
        analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
        ga4Analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
    }

    protected void setupLandscapeLayout(SettingsManager settings) {
        ContainerSettingView section = (ContainerSettingView) prepareOption(R.id.setting_reading_options_landscape_layout_section);
        // Nothing is built if the section is missing or not visible, or if the choice view is
        // missing.
        if (section != null && section.getVisibility() == View.VISIBLE) {
            ChoiceSettingView layoutOption = (ChoiceSettingView) prepareOption(R.id.setting_reading_options_landscape_layout);
            if (layoutOption == null) {
                return;
            }
            boolean isNightMode = settings.getAppearanceMode() == EpubAppearance.NIGHT_MODE;
            section.setTitleTextColor(isNightMode);
            if (isNightMode) {
                layoutOption.setBackground(this.getView().getContext().getDrawable(R.drawable.settings_list_background_night));
            } else {
                layoutOption.setBackground(this.getView().getContext().getDrawable(R.drawable.settings_list_background));
            }
            LandscapeLayout[] layouts = settings.getLandscapeLayoutOptions();
            // Icons are built in the same order as the layout options, so the index passed to
            // setLandscapeLayout matches the option at that position.
            int[] resourceIcons = new int[layouts.length];
            for (int i = 0; i < layouts.length; i++) {
                resourceIcons[i] = layouts[i].getIconResource();
            }
            layoutOption.populate(resourceIcons);
            layoutOption.setSelectedIndex(settings.getLandscapeLayout());
            layoutOption.setOnSelectionChangedListener((view, index, isSelection) -> {
                // Only selections are stored; deselection callbacks are ignored.
                if (isSelection) {
                    getSettingsManager().setLandscapeLayout(index);
                }
            });
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.setting_fonts;
    }

    @Override
    public int getTitleID() {
        return R.string.reading_settings;
    }

    private class OnFontClickListener implements SettingEnum.OnSettingEnumSelectedListener {
        @Override
        public void onSettingEnumSelected(int index, SettingEnum item) {
            // Narrows the generic item to FontFamily; the cast holds because the list is populated
            // from the supported font families.
            onSettingEnumSelected(index, (FontFamily) item);
        }

        public void onSettingEnumSelected(int index, FontFamily font) {
            FontSettingComponent.this.getSettingsManager().setFontFamily(font);
            reloadPreviewText();
        }
    }
}
