package com.mirivio.android.debug.screens

import android.preference.PreferenceFragment

class OrangeAffiliationDebugOptionsPage : AbstractPreferencesPage() {

    /**
     * Only loads the preference resource; this page attaches no listeners.
     */
    override fun loadPreferences(fragment: PreferenceFragment) {
        // orange affiliation debug preferences resource
        fragment.addPreferencesFromResource(2132017173)
    }
}
