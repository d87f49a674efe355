package com.mirivio.android.audio.di;

import android.media.AudioManager;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

/**
 * Injects AudioPlayerService fields. The builder binds the AudioManager and the service instance
 * itself into this graph.
 */
public interface AudiobookServiceComponent extends MembersInjector<AudioPlayerService> {

    AudiobookPlayerComponent.Builder playerComponentBuilder();

    public interface Builder extends SubcomponentBuilder<AudiobookServiceComponent> {
        Builder audioManager(AudioManager manager);

        Builder audioPlayerService(AudioPlayerService audioPlayerService);
    }
}
