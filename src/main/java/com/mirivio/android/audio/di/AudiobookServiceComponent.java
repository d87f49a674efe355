/*
 * Dagger subcomponent that injects an AudioPlayerService from the player, media controller, media
 * session, audio focus and notification modules. It also hands out the builder for a nested player
 * component.
 */
package com.mirivio.android.audio.di;

import android.media.AudioManager;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule;
import com.mirivio.android.audio.service.session.MediaSessionModule;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.BindsInstance;
import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent(modules = {
        AudioPlayerModule.class,
        MediaControllerModule.class,
        MediaSessionModule.class,
        AudioFocusControllerModule.class,
        AndroidPlayerNotificationControllerModule.class
})
public interface AudiobookServiceComponent extends MembersInjector<AudioPlayerService> {

    // The nested player component shares this component's bindings, including the bound service
    // and AudioManager.
    AudiobookPlayerComponent.Builder playerComponentBuilder();

    @Subcomponent.Builder
    public interface Builder extends SubcomponentBuilder<AudiobookServiceComponent> {
        /**
         * Both bound instances must be set before build so that modules can receive them.
         */
        @BindsInstance
        Builder audioManager(AudioManager manager);

        @BindsInstance
        Builder audioPlayerService(AudioPlayerService audioPlayerService);
    }
}
