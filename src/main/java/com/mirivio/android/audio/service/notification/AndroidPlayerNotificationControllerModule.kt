/*
 * Dagger module that builds the AudioPlayerNotificationController from its injected collaborators
 * and supplies the StringPrefs key it receives. The controller is built by hand here, so every
 * dependency must be available in the graph. The StringPrefs parameter is resolved by the second
 * provider in this same module.
 */
package com.mirivio.android.audio.service.notification

import android.app.NotificationManager

import com.mirivio.android.audio.service.AudioPlayerService
import com.mirivio.android.audio.service.session.MediaSessionHandler
import com.mirivio.android.audio.ui.AudiobookContentLoader
import com.mirivio.android.automotive.AutoConnectionDetector
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.settings.SettingsProvider.StringPrefs

import dagger.Module
import dagger.Provides

@Module
class AndroidPlayerNotificationControllerModule {

    @Provides
    fun provideAudioPlayerNotificationController(
        sessionHandler: MediaSessionHandler,
        contentLoader: AudiobookContentLoader,
        notificationCreator: AudioNotificationBuilder,
        audioPlayerService: AudioPlayerService,
        notificationManager: NotificationManager,
        deviceFactory: DeviceFactory,
        autoConnectionDetector: AutoConnectionDetector,
        stringPrefs: StringPrefs
    ): AudioPlayerNotificationController {
        // Arguments follow the constructor's parameter order, so a change to that order must be
        // made here too.
        return AudioPlayerNotificationController(
            sessionHandler,
            contentLoader,
            notificationCreator,
            audioPlayerService,
            notificationManager,
            deviceFactory,
            autoConnectionDetector,
            stringPrefs
        )
    }

    @Provides
    fun providePlayerContentIdPrefs(): StringPrefs {
        // Any StringPrefs requested from a component that includes this module resolves to this
        // constant.
        return StringPrefs.SETTINGS_PLAYED_CONTENT_ID
    }
}
