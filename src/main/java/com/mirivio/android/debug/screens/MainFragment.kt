/*
 * Preference fragment shared by debug pages. It loads the preference XML, and optionally a named
 * shared-preferences file, from the page given through setPrefsPage. It opens custom dialog
 * fragments for server, build-info and device-info preferences. Any other preference falls back to
 * the base class dialog handling.
 */
package com.mirivio.android.debug.screens

import android.app.Fragment
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat

import com.mirivio.android.preferences.BuildInfoPrefDialogFragment
import com.mirivio.android.preferences.BuildInfoPreference
import com.mirivio.android.preferences.DeviceInfoPrefDialogFragment
import com.mirivio.android.preferences.DeviceInfoPreference
import com.mirivio.android.preferences.ServerPrefDialogFragment
import com.mirivio.android.preferences.ServerPreference
import com.mirivio.android.screens.SlideOutFragmentInterface

@StabilityInferred(parameters = 0)
class MainFragment : PreferenceFragmentCompat(), SlideOutFragmentInterface {
    /**
     * This must be set before onCreatePreferences runs, because that method dereferences it with
     * !! and would otherwise throw.
     */
    private var prefsPage: AbstractPreferencesPageCompat? = null

    fun setPrefsPage(prefsPage: AbstractPreferencesPageCompat) {
        this.prefsPage = prefsPage
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name is set before the XML loads, so the preferences read and write that file.
        prefsPage?.getPreferencesName()?.let {
            preferenceManager.sharedPreferencesName = it
        }
        setPreferencesFromResource(prefsPage!!.getPreferencesResource(), rootKey)
    }

    override fun getTitle(): String {
        // Returns an empty title when no page is attached.
        return prefsPage?.getPreferencesTitle() ?: ""
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        val dialogFragment: PreferenceDialogFragmentCompat? =
                when (preference) {
                    is ServerPreference -> {
                        ServerPrefDialogFragment.newInstance(preference.getKey())
                    }
                    is BuildInfoPreference -> {
                        BuildInfoPrefDialogFragment.newInstance(preference.getKey())
                    }
                    is DeviceInfoPreference -> {
                        DeviceInfoPrefDialogFragment.newInstance(preference.getKey())
                    }
                    else -> null
                }

        // The androidx preference dialog uses its target fragment to find the preference it edits.
        dialogFragment?.setTargetFragment(this, 0)
        // When no custom dialog applies, the safe call yields null and the elvis calls super.
        // Known types get Unit from show, so super is skipped.
        dialogFragment?.show(
                parentFragmentManager, "androidx.preference.PreferenceFragment.DIALOG")
                ?: super.onDisplayPreferenceDialog(preference)
    }

    /**
     * Only the androidx fragment is offered; the platform Fragment accessor returns null.
     */
    override fun getFragment(): Fragment? {
        return null
    }

    override fun getSupportFragment(): androidx.fragment.app.Fragment {
        return this
    }

}
