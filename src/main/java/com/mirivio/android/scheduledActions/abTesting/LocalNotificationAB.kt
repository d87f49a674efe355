/*
 * Resolves the user's group for the local-notification A/B test. loadUserGroup reads the analytics
 * test configuration, or builds a group-1 default when none exists. The device's debug group then
 * overrides groupId unless that group is SERVER_VALUE. loadTestId returns the configured test's id
 * in a one-element list, or an empty string when no configuration exists.
 */
package com.mirivio.android.scheduledActions.abTesting

import com.garridex.readerlibrary.analytics.AnalyticsProvider
import com.garridex.readerlibrary.analytics.TestConfiguration
import com.mirivio.android.Application
import com.mirivio.android.debug.DebugPrefs.DebugABTestingGroup

class LocalNotificationAB {

    companion object {
        private const val ANALYTICS_AB_TEST_NAME = "AppsLocalNotifications"
    }

    fun loadUserGroup() : Int {
        val group = Application.getAppComponent().deviceFactory().freshInstallationGroupValue()

        val configuration = AnalyticsProvider(Application.getContext())
                .getTestConfiguration(ANALYTICS_AB_TEST_NAME)
                ?: createGroupAConfig()

        // Mutates the configuration in place; for example, a server groupId of 2 combined with
        // GROUP_C returns 3.
        adjustTestGroupId(configuration, group)

        return configuration.groupId
    }

    fun loadTestId(): List<String> {
        return listOf(
                AnalyticsProvider(Application.getContext())
                        .getTestConfiguration(ANALYTICS_AB_TEST_NAME)
                        ?.id ?: ""
        )
    }

    private fun adjustTestGroupId(configuration: TestConfiguration, group: DebugABTestingGroup) {
        val newId = when(group) {
            DebugABTestingGroup.GROUP_A -> 1
            DebugABTestingGroup.GROUP_B -> 2
            DebugABTestingGroup.GROUP_C -> 3
            // Keeps whatever group the configuration already carries, either the server's value or
            // 1 from the fallback.
            DebugABTestingGroup.SERVER_VALUE -> configuration.groupId
        }

        configuration.groupId = newId
    }

    /**
     * Fallback used when analytics has no configuration for this test, so SERVER_VALUE then
     * resolves to group 1.
     */
    private fun createGroupAConfig(): TestConfiguration {
        return TestConfiguration().apply {
            this.groupId = 1
            this.description = "Apps - testing local notifications and their copy"
            this.name = ANALYTICS_AB_TEST_NAME
        }
    }
}
