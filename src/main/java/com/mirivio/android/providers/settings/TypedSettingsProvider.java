/*
 * Adds isFte and writeToFile to the stored-setting contract.
 */
package com.mirivio.android.providers.settings;

interface TypedSettingsProvider extends SettingsPref {
    boolean isFte();
    void writeToFile();
}
