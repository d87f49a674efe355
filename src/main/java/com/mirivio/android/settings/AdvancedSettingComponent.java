/*
 * Builds the advanced reading-settings panel and writes each choice straight through the settings
 * manager. When the panel is shown, it reports the open and a page view to both analytics
 * trackers. When its view is created, it fills two enum lists, for orientation and page
 * transition, and wires five on/off rows. Each row flips its own selected state and stores the new
 * value at once. The bubble-detection row also reloads a comics viewer so the change takes effect.
 * The social list is hidden for child users or when the caller turns it off, and night mode picks
 * the colours.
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
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;

public class AdvancedSettingComponent extends ContentSettingComponentImpl {

    private ListItemSettingView showBTB;
    private ListItemSettingView showComments;
    /**
     * Set once in the constructor; when false, the social settings list is hidden whatever the
     * user type.
     */
    private boolean showSocialSettings;
    /**
     * Used only by the bubble-detection row, to reload a comics viewer; any other viewer type just
     * has the setting stored.
     */
    private AbstractContentViewer viewer;

    public AdvancedSettingComponent(Context context, SettingController controller, int anchorID, boolean showSocialSettings, AbstractContentViewer viewer) {
        super(context, controller, anchorID, R.drawable.reading_setting_bar_tool, R.drawable.settings_menu_level_list_tools);
        this.showSocialSettings = showSocialSettings;
        this.viewer = viewer;
    }

    @Override
    public void onShow(SettingComponent action) {
        super.onShow(action);
        // Each time the panel is shown, both trackers get a menu-open event and then a
        // reading-settings page view.
        Analytics analytics = Application.getAppComponent().analytics();
        GA4Analytics ga4Analytics = Application.getAppComponent().ga4analytics();
        analytics.trackOpenReadingSettingsMenuAdvanced();
        ga4Analytics.trackOpenReadingSettingsMenuAdvanced();
        analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
        ga4Analytics.trackPageView(AnalyticsPageView.READING_SETTINGS);
    }

    @Override
    public void onViewCreated(View view) {
        SettingsManager settingsManager = getSettingsManager();
        // Read once per view creation; every night-mode colour choice below uses this value.
        boolean nightTheme = getSettingsManager().getAppearanceMode() == EpubAppearance.NIGHT_MODE;

        ListSettingView adv_orientation_lock = (ListSettingView) prepareOption(R.id.setting_adv_orientation_lock);
        // The list starts on the stored orientation, and a pick is stored through
        // OrientationClickListener.
        populateListFromEnum(adv_orientation_lock, settingsManager.getOrientationTypeOptions(), false, settingsManager.getOrientationType(), getController().isTablet(), new OrientationClickListener(), nightTheme);

        ListSettingView socialSettingsList = (ListSettingView) prepareOption(R.id.setting_social_list);
        
        // Either condition on its own hides the list: social settings turned off by the caller, or
        // a child user.
        if (!showSocialSettings || Application.getAppComponent().userProvider().isUserChild()) {
            socialSettingsList.setVisibility(View.GONE);
        }

        socialSettingsList.setTitleTextColor(nightTheme);

        showBTB = (ListItemSettingView) prepareOption(R.id.setting_show_btb);
        showBTB.setRightAccessoryLayout(R.layout.setting_checkbox_button);
        showBTB.setSelected(getSettingsManager().getShowBTB());
        // The row is flipped first and the flipped state is then stored, so after a click the
        // checkbox and the stored setting agree.
        showBTB.setOnClickListener(setting -> {
            setting.setSelected(!setting.isSelected());
            getSettingsManager().setShowBTB(setting.isSelected());
        });

        showComments = (ListItemSettingView) prepareOption(R.id.setting_comments_visibility);
        showComments.setNightModeColors(nightTheme);
        showComments.setSelected(getSettingsManager().shouldDisplayComments());
        showComments.setOnClickListener(setting -> {
            setting.setSelected(!setting.isSelected());
            getSettingsManager().setShouldDisplayComments(setting.isSelected());
        });

        ListItemSettingView bubbleDetectionItem = (ListItemSettingView) prepareOption(R.id.setting_reading_options_allow_bubble_detection);
        bubbleDetectionItem.setRightAccessoryLayout(R.layout.setting_checkbox_button);
        bubbleDetectionItem.setSelected(getSettingsManager().isBubbleDetectionEnabled());
        bubbleDetectionItem.setOnClickListener(setting -> {
            boolean value = !setting.isSelected();
            // Changes are applied only if the new value differs from the stored one. For example,
            // with true stored and the row showing false, a click gives true, which matches the
            // store, so nothing is written or reloaded.
            if (value != getSettingsManager().isBubbleDetectionEnabled()) {
                setting.setSelected(value);
                getSettingsManager().setBubbleDetectionEnabled(value);
                // Only a comics viewer is reloaded to pick up the new detection setting; other
                // viewers keep running as they are.
                if(viewer instanceof ComicsViewer){
                    ((ComicsViewer)viewer).reload(); // this is to reload and start this feature
                }
            }
        });

        ListItemSettingView pageWithVolKey = (ListItemSettingView) prepareOption(R.id.setting_page_with_volume_keys);
        pageWithVolKey.setNightModeColors(nightTheme);
        pageWithVolKey.setSelected(settingsManager.getPageWithVolumeKeys());
        pageWithVolKey.setOnClickListener(setting -> {
            setting.setSelected(!setting.isSelected());
            getSettingsManager().setPageWithVolumeKeys(setting.isSelected());
        });

        ListItemSettingView autoPageTurn = (ListItemSettingView) prepareOption(R.id.setting_auto_page_turn);
        autoPageTurn.setSelected(getSettingsManager().isAutoPageTurn());
        autoPageTurn.setOnClickListener(setting -> {
            setting.setSelected(!setting.isSelected());
            getSettingsManager().setAutoPageTurn(setting.isSelected());
        });

        ListSettingView page_transition = (ListSettingView) prepareOption(R.id.setting_adv_page_transition);
        // Built the same way as the orientation list, and picks are stored through
        // TransitionClickListener.
        populateListFromEnum(page_transition, settingsManager.getPageTransitionOptions(), false, settingsManager.getPageTransition(), getController().isTablet(), new TransitionClickListener(), nightTheme);

        ListSettingView navigationSettings = (ListSettingView) prepareOption(R.id.navigation_settings);
        navigationSettings.setTitleTextColor(nightTheme);
    }

    /**
     * Passes the generic selection to the typed overload and ignores the index. The cast assumes
     * the list was filled from page-transition options; any other SettingEnum throws
     * ClassCastException.
     */
    private class TransitionClickListener implements SettingEnum.OnSettingEnumSelectedListener {
        @Override
        public void onSettingEnumSelected(int index, SettingEnum selection) {
            onSettingEnumSelected(index, (PageTransitionType) selection);
        }

        public void onSettingEnumSelected(int index, PageTransitionType selection) {
            getSettingsManager().setPageTransition(selection);
        }
    }

    /**
     * Same bridge as TransitionClickListener, casting to OrientationType before the value is
     * stored.
     */
    private class OrientationClickListener implements SettingEnum.OnSettingEnumSelectedListener {

        @Override
        public void onSettingEnumSelected(int index, SettingEnum selection) {
            onSettingEnumSelected(index, (OrientationType) selection);
        }

        public void onSettingEnumSelected(int index, OrientationType selection) {
            getSettingsManager().setOrientationType(selection);
        }
    }

    @Override
    public int getLayoutID() {
        // Every id looked up in onViewCreated is expected in this layout, because the results are
        // cast and used without null checks.
        return R.layout.setting_advanced_options;
    }

    @Override
    public int getTitleID() {
        return R.string.advanced_settings;
    }
}
