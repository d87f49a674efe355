/*
 * Debug screen where a tester changes local-notification delays and the A/B group for the
 * first-install notification. On each start, handlePreferences injects dependencies and attaches
 * change listeners to three preferences. Each listener writes the new value to DebugPrefs,
 * schedules the matching job again through a freshly built EnabledScheduleJobsController, and
 * shows a confirming toast.
 */
package com.mirivio.android.debug.screens

import android.app.NotificationManager
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.scheduledActions.EnabledScheduleJobsController
import com.mirivio.android.scheduledActions.ScheduleJobs
import com.mirivio.android.scheduledActions.abTesting.LocalNotificationAB
import com.mirivio.android.util.AppEventsEmitter

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class LocalNotificationDebugOptionsPage: AbstractPreferencesPageCompat() {
    @Inject
    lateinit var debugPrefs: DebugPrefs

    @Inject
    lateinit var notificationManager : NotificationManager

    @Inject
    lateinit var appEventsEmitter: AppEventsEmitter

    override fun getPreferencesResource(): Int {
        return R.xml.local_notification_debug_options
    }

    override fun handlePreferences(fragment: PreferenceFragmentCompat) {
        super.handlePreferences(fragment)
        // Injection must come before the setup calls, because the listeners and
        // createScheduleJobsController read the injected fields.
        Application.getAppComponent().inject(this)
        setupFirstInstallNotificationDelayPreferences(fragment)
        setupFnacPriceReductionNotificationDelayPreferences(fragment)
        setupFirstInstallGroupIdPreferences(fragment)
    }

    private fun setupFirstInstallNotificationDelayPreferences(compat: PreferenceFragmentCompat) {
        val firstInstallDelayEditTextPreference = compat.findPreference<EditTextPreference>(
                getString(R.string.debug_options_fresh_installation_notification_delay_key))
        // A listener is attached only if the key exists in the XML. Returning true lets the
        // preference keep the new text.
        firstInstallDelayEditTextPreference?.setOnPreferenceChangeListener { _, newValue ->
            val seconds = newValue as String
            // The delay is stored as the raw text the user typed, with no conversion here.
            debugPrefs.setSecondsUntilNagNotification(seconds)
            scheduleFirstInstallationNewJob()
            // The toast shows the group from LocalNotificationAB().loadUserGroup(), not a value
            // read from DebugPrefs.
            showFirstInstallSuccessMsg(seconds, LocalNotificationAB().loadUserGroup())
            true
        }
    }

    private fun setupFnacPriceReductionNotificationDelayPreferences(compat: PreferenceFragmentCompat) {
        val fnacDelayEditTextPreference = compat.findPreference<EditTextPreference>(
                getString(R.string.debug_options_fnac_price_reduction_notification_delay_key))
        fnacDelayEditTextPreference?.setOnPreferenceChangeListener { _, newValue ->
            val seconds = newValue as String
            // Works the same way as the first-install delay, but it reschedules the
            // price-reduction job instead.
            debugPrefs.setSecondsUntilFnacJobStarts(seconds)
            scheduleFnacPriceReductionNewJob()
            showFnacNotificationSuccessMsg(seconds)
            true
        }
    }

    private fun setupFirstInstallGroupIdPreferences(compat: PreferenceFragmentCompat) {
        val firstInstallationGroupIdListPreference = compat.findPreference<ListPreference>(getString(R.string.debug_options_fresh_installation_notification_group_id_key))
        val loadUserGroup = LocalNotificationAB().loadUserGroup()
        // Preselects the entry matching the loaded group. For example, group 2 selects the entry
        // whose value is "2".
        firstInstallationGroupIdListPreference?.value = loadUserGroup.toString()
        firstInstallationGroupIdListPreference?.setOnPreferenceChangeListener { _, newValue ->
            val groupId = newValue as String
            // Entry values must be integer strings, or toInt throws NumberFormatException.
            debugPrefs.setFreshInstallationGroup(groupId.toInt())
            scheduleFirstInstallationNewJob()
            // Only the group changed, so the toast reports the delay already stored in DebugPrefs.
            showFirstInstallSuccessMsg(debugPrefs.secondsUntilNagNotification.toString(), groupId.toInt())
            true
        }
    }

    private fun showFirstInstallSuccessMsg(seconds: String, groupId: Int) {
        val msg = getString(R.string.new_first_installation_job_scheduled_debug_msg, seconds, groupId)
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    private fun showFnacNotificationSuccessMsg(seconds: String) {
        val msg = getString(R.string.new_fnac_job_scheduled_debug_msg, seconds)
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    private fun scheduleFirstInstallationNewJob() {
        createScheduleJobsController().scheduleFirstTimeInstallationJob()
    }

    private fun scheduleFnacPriceReductionNewJob() {
        createScheduleJobsController().scheduleFnacReducePriceJob()
    }

    /**
     * A new controller is built on every schedule call from the application context and the
     * injected emitter and notification manager.
     */
    private fun createScheduleJobsController(): ScheduleJobs {
        return EnabledScheduleJobsController(applicationContext, getDeviceFactory(), appEventsEmitter, notificationManager)
    }
}
