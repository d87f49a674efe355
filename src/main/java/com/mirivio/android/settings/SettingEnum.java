package com.mirivio.android.settings;

/**
 * Interface definition for settings indicated by an enumeration.
 */
public interface SettingEnum {

    /**
     * @return the resource ID of the associated image.
     */
    int getSettingIcon();

    /**
     * @return the CharSequence of the associated text.
     */
    CharSequence getSettingText();

    /**
     * Interface definition for callbacks invoked when the user selects a
     * particular enumeration of the setting. 
     */
    interface OnSettingEnumSelectedListener {
        /**
         * Called when the user selected a new enum item.
         * 
         * @param anchorID the anchor ID the setting value enum is associated with.
         * @param selected the newly selected setting value.
         */
        void onSettingEnumSelected(int anchorID, SettingEnum selected);
    }
}
