/*
 * Extends FLEPubSettingsManager for an SMILFLEPubViewer. It always offers the auto page turn
 * setting and adds play/pause and volume controls to the components. Any change to auto page turn
 * is passed on to the viewer's read-along handler, either at once or after store().
 */
package com.mirivio.android.settings;

import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;

import java.util.List;

public class SMILFLEPubSettingsManager extends FLEPubSettingsManager {
    
    /**
     * Kept with its narrower type so getContentViewer can return it and the read-along handler can
     * be reached.
     */
    private final SMILFLEPubViewer viewer;
    
    public SMILFLEPubSettingsManager(SMILFLEPubViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }
    
    @Override
    protected SMILFLEPubViewer getContentViewer() {
        return viewer;
    }
    
    @Override
    public boolean canShowSetting(int defaultShowValue, int id) {
        // Auto page turn is shown whatever defaultShowValue says. Every other id goes to the
        // parent class.
        if (id == R.id.setting_auto_page_turn) {
            return true;
        }
        
        return super.canShowSetting(defaultShowValue, id);
    }
    
    @Override
    public void addComponents(Context context, SettingController controller, List components) {
        super.addComponents(context, controller, components);
        
        // Play/pause is added only on devices below the 600dp smallest width. Volume is always
        // added.
        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer) == false) {
            components.add(new PlayPauseSettingComponent(context, controller, R.id.setting_main_play_pause_button, getContentViewer()));
        }
        VolumeSettingComponent volumeComponent = new VolumeSettingComponent(context, controller, R.id.setting_main_volume_button);
        volumeComponent.setAnchorToggle(true);
        components.add(volumeComponent);
    }
    
    @Override
    public void store() {
        // This is compared before super.store(), so it uses the values as they were before
        // storing.
        boolean changed = active.autoPageTurn != stored.autoPageTurn;
        
        super.store();
        
        if (changed) {
            // The handler reads the saved preference, not active.autoPageTurn.
            viewer.getReadAlongHandler().setAutoTurnOn(SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.get());
        }
    }

    @Override
    public void setAutoPageTurn(boolean setting) {
        super.setAutoPageTurn(setting);
        
        // This saves the setting right away, without waiting for store().
        saveAutoPageTurn();
        
        // Update the read along handler so we can toggle the auto turn
        viewer.getReadAlongHandler().setAutoTurnOn(setting);
    }
}
