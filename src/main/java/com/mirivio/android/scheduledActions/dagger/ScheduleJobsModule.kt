/*
 * Supplies Dagger bindings for scheduled jobs. It picks a ScheduleJobs implementation from the
 * device's demo-mode flag. It picks a fresh-installation notification from the user group that
 * LocalNotificationAB loads. Neither provider has a scope annotation, so each injection runs the
 * choice again.
 */
package com.mirivio.android.scheduledActions.dagger

import android.app.NotificationManager
import android.content.Context
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.scheduledActions.DisabledScheduleJobsController
import com.mirivio.android.scheduledActions.EnabledScheduleJobsController
import com.mirivio.android.scheduledActions.ScheduleJobs
import com.mirivio.android.scheduledActions.abTesting.LocalNotificationAB
import com.mirivio.android.scheduledActions.notification.AbstractFreshInstallationNotification
import com.mirivio.android.scheduledActions.notification.FreshInstallationGroupANotificationFactory
import com.mirivio.android.scheduledActions.notification.FreshInstallationGroupBNotificationFactory
import com.mirivio.android.scheduledActions.notification.FreshInstallationGroupCNotificationFactory
import com.mirivio.android.util.AppEventsEmitter
import dagger.Module
import dagger.Provides

@Module
class ScheduleJobsModule {

    @Provides
    fun provideScheduleJobs(
        context: Context,
        deviceFactory: DeviceFactory,
        appEventsEmitter: AppEventsEmitter,
        notificationManager: NotificationManager
    ): ScheduleJobs {
        // Demo mode is read each time this provider runs. In demo mode the enabled controller is
        // never built, so its context, emitter and notification manager go unused.
        return if (deviceFactory.isDemoModeEnabled)
            DisabledScheduleJobsController()
        else
            EnabledScheduleJobsController(context, deviceFactory, appEventsEmitter, notificationManager)
    }

    @Provides
    fun provideFreshInstallationNotification(
        context: Context,
        navigation: Navigation,
    ): AbstractFreshInstallationNotification {
        val localNotificationAB = LocalNotificationAB()
        // Groups 1, 2 and 3 map to the A, B and C factories. Any other value, for example 0 or 4,
        // falls back to the group A factory, so an out-of-range group still gets a notification.
        return when (localNotificationAB.loadUserGroup()) {
            1 -> FreshInstallationGroupANotificationFactory(context, navigation)
            2 -> FreshInstallationGroupBNotificationFactory(context, navigation)
            3 -> FreshInstallationGroupCNotificationFactory(context, navigation)
            else -> FreshInstallationGroupANotificationFactory(context, navigation)
        }
    }
}
