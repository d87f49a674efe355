/*
 * Exposes a static entry point that asks a ScheduleJobsModule for the fresh-installation
 * notification, given a context and a navigation helper. The abstract class holds no state and is
 * used only through this method.
 */
package com.mirivio.android.scheduledActions.dagger;

import android.content.Context;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.scheduledActions.notification.AbstractFreshInstallationNotification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public abstract class ScheduleJobsModule_ProvideFreshInstallationNotificationFactory implements Factory<AbstractFreshInstallationNotification> {
    public static AbstractFreshInstallationNotification provideFreshInstallationNotification(
            ScheduleJobsModule instance, Context context, Navigation navigation) {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive
        // null from here.
        return Preconditions.checkNotNullFromProvides(instance.provideFreshInstallationNotification(context, navigation));
    }
}
