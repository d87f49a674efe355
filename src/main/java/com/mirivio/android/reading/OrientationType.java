/*
 * Maps each reading orientation choice to a platform screen-orientation constant and a label from
 * string resources, and converts a stored constant back to its choice. Each constant reads its
 * label while the enum is initialised, which needs the application context to be ready by then,
 * and reads it again on every getSettingText call.
 */
package com.mirivio.android.reading;

import android.content.pm.ActivityInfo;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.settings.SettingEnum;

public enum OrientationType implements SettingEnum {
    AUTOMATIC (R.string.orientation_automatic, ActivityInfo.SCREEN_ORIENTATION_USER), 
    PORTRAIT (R.string.orientation_portrait, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT),
    LANDSCAPE (R.string.orientation_landscape, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    
    private int displayId;
    private int type;
    private String displayString;
    
    private OrientationType(int displayStringId, int value) {
        displayId = displayStringId;
        displayString = Application.getContext().getResources().getString(displayStringId);
        type = value;
    }
    
    /**
     * Linear search over the constants by their platform value. Any integer that matches none of
     * the three values falls back to AUTOMATIC instead of failing, so an unknown stored value
     * still yields a usable choice.
     */
    public static OrientationType valueOf(int val) {
        for (int i=0; i<values().length; i++) {
            if (values()[i].getType() == val) {
                return values()[i];
            }
        }
        return AUTOMATIC;
    }
    
    @Override
    public String getSettingText() {
    	// Reads the label from the current resources again instead of returning the copy cached by
    	// the constructor, and stores the fresh value back in that cache.
    	displayString = Application.getContext().getResources().getString(displayId);
        return displayString;
    }
    
    @Override
    public int getSettingIcon() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public static int getDefaultOrientationType() {
        return AUTOMATIC.type;
    }
}
