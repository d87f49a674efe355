/*
 * Fills a debug preference fragment from the cover view debug XML resource; a null fragment loads
 * nothing.
 */
package com.mirivio.android.debug.screens

import android.preference.PreferenceFragment
import com.mirivio.android.R

class CoverViewDebugOptionsPage : AbstractPreferencesPage() {

    override fun loadPreferences(fragment: PreferenceFragment?) {
        // cover view debug preferences resource
        fragment?.addPreferencesFromResource(R.xml.cover_view_debug_options)
    }
}
