/*
 * Static helpers in Dagger's MembersInjector style that set LocalNotificationDebugOptionsPage's
 * events emitter, notification manager and debug prefs. Each one assigns a field on the given
 * instance directly. This works only because those fields are visible within this package.
 */
package com.mirivio.android.debug.screens;

import android.app.NotificationManager;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.util.AppEventsEmitter;

import dagger.MembersInjector;

public abstract class LocalNotificationDebugOptionsPage_MembersInjector implements MembersInjector<LocalNotificationDebugOptionsPage> {
    public static void injectAppEventsEmitter(LocalNotificationDebugOptionsPage instance,
                                              AppEventsEmitter appEventsEmitter) {
        instance.appEventsEmitter = appEventsEmitter;
    }

    public static void injectNotificationManager(LocalNotificationDebugOptionsPage instance,
                                                 NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectDebugPrefs(LocalNotificationDebugOptionsPage instance,
                                        DebugPrefs debugPrefs) {
        instance.debugPrefs = debugPrefs;
    }
}
