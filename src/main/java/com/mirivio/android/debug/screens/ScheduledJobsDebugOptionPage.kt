/*
 * A debug page that loads the scheduled-job preferences, then wires two of them so that changing
 * either one saves the new value and reschedules a matching job. Injection runs inside
 * loadPreferences, before the listeners are attached, and each listener reads the injected
 * scheduleJobs field when it fires.
 */
package com.mirivio.android.debug.screens

import android.preference.Preference
import android.preference.PreferenceFragment
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.scheduledActions.ScheduleJobs
import javax.inject.Inject

class ScheduledJobsDebugOptionPage : AbstractPreferencesPage() {

    @Inject
    lateinit var scheduleJobs: ScheduleJobs

    override fun loadPreferences(fragment: PreferenceFragment) {
        // scheduled jobs debug preferences resource
        fragment.addPreferencesFromResource(R.xml.scheduled_jobs_debug_options)
        // This fills the lateinit scheduleJobs field; a listener firing without it would throw an
        // uninitialized-property error.
        Application.getAppComponent().inject(this)

        setupFirstTimeInstallationPref(fragment)
        setupFnacPriceReductionPref(fragment)
    }

    private fun setupFirstTimeInstallationPref(fragment: PreferenceFragment) {
        val lastLaunchTimePref = fragment.findPreference(getString(2131821013))
        lastLaunchTimePref.onPreferenceChangeListener = object: Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                // The new value becomes the default, and it is also written to shared preferences
                // under the preference's own key.
                preference.setDefaultValue(newValue)
                // commit() writes synchronously, so the stored string is in place before the job
                // is scheduled on the next line.
                preference.editor.putString(preference.key, newValue.toString()).commit()
                scheduleJobs.scheduleFirstTimeInstallationJob()
                // Returning true lets the preference accept the change as well.
                return true
            }
        }
    }

    /**
     * This follows the same flow as the first-time-installation preference, but it reschedules the
     * price reduction job instead.
     */
    private fun setupFnacPriceReductionPref(fragment: PreferenceFragment) {
        val fnacPriceReductionPref = fragment.findPreference(getString(2131821010))
        fnacPriceReductionPref.onPreferenceChangeListener = object: Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                preference.setDefaultValue(newValue)
                preference.editor.putString(preference.key, newValue.toString()).commit()
                scheduleJobs.scheduleFnacReducePriceJob()
                return true
            }
        }
    }
}
