/*
 * Base activity for debug preference screens. It hosts a MainFragment that takes its XML resource
 * and optional preferences-file name from the subclass. On every start it calls handlePreferences
 * so subclasses can attach listeners.
 */
package com.mirivio.android.debug.screens

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.preference.PreferenceFragmentCompat

import com.mirivio.android.R
import com.mirivio.android.screens.AbstractFragmentContainerActivity

@StabilityInferred(parameters = 1)
abstract class AbstractPreferencesPageCompat: AbstractFragmentContainerActivity() {

    override fun getTrackingPageName(): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment is created and linked to this page before super.onCreate, so it can already
        // read getPreferencesResource when it builds its preferences.
        val fragment = MainFragment()
        mCurrentFragment = fragment
        fragment.setPrefsPage(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The cast holds because onCreate always stores a MainFragment. This runs on every start,
        // so handlers are attached again each time.
        handlePreferences(mCurrentFragment as MainFragment)
    }

    /**
     * Null keeps the default shared preferences file. A non-null name makes MainFragment switch to
     * that file.
     */
    open fun getPreferencesName(): String? {
        return null
    }

    abstract fun getPreferencesResource(): Int

    open fun handlePreferences(fragment: PreferenceFragmentCompat) {
    }

    internal fun getPreferencesTitle(): String {
        return getString(R.string.page_settings_debug_options_title)
    }
}
