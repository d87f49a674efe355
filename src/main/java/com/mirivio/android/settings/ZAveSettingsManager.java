/*
 * Supplies the zAve reader's setting components and filters which settings may appear, using the
 * ZAveViewer as both content viewer and host activity. The advanced component is always added
 * first, brightness only when UIFactory allows it, and history-back only on isSmallestWidth600dp
 * devices. Auto page turn, orientation lock and page transition settings are always refused; other
 * IDs go to the superclass.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.zave.ZAveViewer;

import java.util.List;

public class ZAveSettingsManager extends ContentViewerSettingsManager
{
    private final ZAveViewer viewer;
    
    public ZAveSettingsManager(ZAveViewer viewer)
    {
        this.viewer = viewer;
    }
    
    @Override
    public void addComponents(Context context, SettingController settingController, List<AnchoredSettingComponent> settingComponents)
    {
        // The anonymous subclass overrides only getTitleID, and the component is set to toggle its
        // anchor before it is added.
        AdvancedSettingComponent advancedSettingComponent = new AdvancedSettingComponent(context, settingController, R.id.setting_main_tools_button, false, getContentViewer())
        {
            @Override
            public int getTitleID()
            {
                return 2131822355;
            }
        };
        advancedSettingComponent.setAnchorToggle(true);
        settingComponents.add(advancedSettingComponent);
        if (UIFactory.shouldShowBrightnessSettings())
        {
            settingComponents.add(new BrightnessSettingComponent(context, settingController, R.id.setting_main_brightness_button, true).setAnchorToggle(true));
        }
        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context))
        {
            HistoricalBackSettingComponent historicalBackSettingComponent = new HistoricalBackSettingComponent(context, settingController, R.id.setting_main_history_button, viewer);
            settingComponents.add(historicalBackSettingComponent);
        }
    }
    
    @Override
    public boolean canShowSetting(int anchorID, int settingID)
    {
        // These three setting IDs are refused whatever the anchor; other settings defer to the
        // superclass.
        if (settingID == R.id.setting_auto_page_turn || settingID == R.id.setting_adv_orientation_lock || settingID == R.id.setting_adv_page_transition)
        {
            return false;
        }
        else
        {
            return super.canShowSetting(anchorID, settingID);
        }
    }
    
    @Override
    public void setBrightnessLevel(int brightness)
    {
        super.setBrightnessLevel(brightness);
        // After the superclass handles the level, UIFactory applies screen brightness to the
        // viewer activity.
        UIFactory.setScreenBrightness(viewer);
    }

    @Override
    protected AbstractContentViewer getContentViewer()
    {
        return viewer;
    }

    @Override
    public Activity getHostActivity()
    {
        return viewer;
    }
}
