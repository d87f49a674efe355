/*
 * Supplies ScheduleJobs instances by delegating to ScheduleJobsModule.provideScheduleJobs. The
 * module and four providers are stored at construction. Each get() pulls a value from every
 * provider in the order context, device factory, events emitter and notification manager, then
 * hands them to the static provideScheduleJobs, which rejects a null result. Nothing is cached
 * here, so whether repeated get() calls share one ScheduleJobs depends on the module and
 * providers.
 */
package com.mirivio.android.scheduledActions.dagger;

import android.app.NotificationManager;
import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.util.AppEventsEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class ScheduleJobsModule_ProvideScheduleJobsFactory implements Factory<ScheduleJobs> {
    // Module whose provideScheduleJobs method builds the actual instance.
    private final ScheduleJobsModule module;

    // The providers are read lazily in get(), not at construction.
    private final Provider<Context> contextProvider;

    private final Provider<DeviceFactory> deviceFactoryProvider;

    private final Provider<AppEventsEmitter> appEventsEmitterProvider;

    private final Provider<NotificationManager> notificationManagerProvider;

    public ScheduleJobsModule_ProvideScheduleJobsFactory(ScheduleJobsModule module,
                                                         Provider<Context> contextProvider, Provider<DeviceFactory> deviceFactoryProvider,
                                                         Provider<AppEventsEmitter> appEventsEmitterProvider,
                                                         Provider<NotificationManager> notificationManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
        this.appEventsEmitterProvider = appEventsEmitterProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    // Each call reads every provider anew. A provider that throws aborts the call before the
    // module is reached.
    @Override
    public ScheduleJobs get() {
        return provideScheduleJobs(module, contextProvider.get(), deviceFactoryProvider.get(), appEventsEmitterProvider.get(), notificationManagerProvider.get());
    }

    // Static creation path equivalent to the constructor. It performs no null checks on its
    // arguments.
    public static ScheduleJobsModule_ProvideScheduleJobsFactory create(ScheduleJobsModule module,
                                                                       Provider<Context> contextProvider, Provider<DeviceFactory> deviceFactoryProvider,
                                                                       Provider<AppEventsEmitter> appEventsEmitterProvider,
                                                                       Provider<NotificationManager> notificationManagerProvider) {
        return new ScheduleJobsModule_ProvideScheduleJobsFactory(module, contextProvider, deviceFactoryProvider, appEventsEmitterProvider, notificationManagerProvider);
    }

    public static ScheduleJobs provideScheduleJobs(ScheduleJobsModule instance, Context context,
                                                   DeviceFactory deviceFactory, AppEventsEmitter appEventsEmitter,
                                                   NotificationManager notificationManager) {
        // Throws a NullPointerException through checkNotNullFromProvides when the module returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideScheduleJobs(context, deviceFactory, appEventsEmitter, notificationManager));
    }
}
