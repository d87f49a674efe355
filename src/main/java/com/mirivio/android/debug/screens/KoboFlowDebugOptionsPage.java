/*
 * Builds a debug settings screen backed by the private "KoboFlowPrefs" store and wires three click
 * handlers: one clears the tile database, one resets the initial tile table flag and one empties
 * the image directory. Each handler returns true to mark the click as consumed.
 */
package com.mirivio.android.debug.screens;

import android.content.Context;
import android.preference.PreferenceFragment;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.TileDataDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.FileUtil;

import java.io.File;

public class KoboFlowDebugOptionsPage extends AbstractPreferencesPage {

    @Override
    protected void loadPreferences(PreferenceFragment fragment) {
        // The store name and mode must be set before addPreferencesFromResource, because the
        // inflated preferences bind to the manager's shared preferences at that point.
        fragment.getPreferenceManager().setSharedPreferencesName("KoboFlowPrefs");
        fragment.getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        fragment.addPreferencesFromResource(R.xml.kobo_flow_debug_preferences);

        fragment.findPreference(getString(R.string.clear_tile_cache)).setOnPreferenceClickListener(
                preference -> {
                    new TileDataDbProvider(KoboFlowDebugOptionsPage.this).clear();
                    return true;
                });

        fragment.findPreference(getString(R.string.reload_local_tile_images)).setOnPreferenceClickListener(
                preference -> {
                    // Only clears the flag; no tiles are reloaded inside this handler.
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_BUILT_INITIAL_TILE_TABLE.put(false);
                    return true;
                });

        fragment.findPreference(getString(R.string.clear_image_cache)).setOnPreferenceClickListener(
                preference -> {
                    Application.getAppComponent().fileUtil().deleteContents(new File(Application.getAppComponent().imageDirectory().getImagesDir()));
                    return true;
                });
    }
}
