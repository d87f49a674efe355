/*
 * A debug options page whose only work is to inflate its affiliation preferences XML into the
 * fragment the base page passes in.
 */
package com.mirivio.android.debug.screens

import android.preference.PreferenceFragment
import com.mirivio.android.R

class OrangeAffiliationDebugOptionsPage : AbstractPreferencesPage() {

    override fun loadPreferences(fragment: PreferenceFragment) {
        // orange affiliation debug preferences resource
        fragment.addPreferencesFromResource(R.xml.orange_affiliation_debug_options)
    }
}
