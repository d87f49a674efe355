/*
 * Exposes MediaSessionModule's session method to injection. Each get() resolves the service and
 * callback providers, calls the module method, and rejects a null result.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.audio.service.AudioPlayerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaSessionModule_MediaSessionCompatFactory
        implements Factory<MediaSessionCompat> {
    /**
     * The module instance whose method actually builds the session.
     */
    private final MediaSessionModule module;

    private final Provider<AudioPlayerService> audioPlayerServiceProvider;

    private final Provider<MediaSessionCallback> callbackProvider;

    public MediaSessionModule_MediaSessionCompatFactory(
            MediaSessionModule module,
            Provider<AudioPlayerService> audioPlayerServiceProvider,
            Provider<MediaSessionCallback> callbackProvider) {
        this.module = module;
        this.audioPlayerServiceProvider = audioPlayerServiceProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public MediaSessionCompat get() {
        // Each call builds a brand new MediaSessionCompat with its own callback binding, unless
        // the caller's scoping caches the result.
        return mediaSessionCompat(
                module, audioPlayerServiceProvider.get(), callbackProvider.get());
    }

    public static MediaSessionModule_MediaSessionCompatFactory create(
            MediaSessionModule module,
            Provider<AudioPlayerService> audioPlayerServiceProvider,
            Provider<MediaSessionCallback> callbackProvider) {
        return new MediaSessionModule_MediaSessionCompatFactory(
                module, audioPlayerServiceProvider, callbackProvider);
    }

    /**
     * The callback is typed Object and cast to MediaSessionCallback, throwing ClassCastException
     * for any other type. checkNotNullFromProvides throws NullPointerException if the module
     * returns null, so the graph never hands out a null session.
     */
    public static MediaSessionCompat mediaSessionCompat(
            MediaSessionModule instance,
            AudioPlayerService audioPlayerService,
            Object callback) {
        return Preconditions.checkNotNullFromProvides(
                instance.mediaSessionCompat(audioPlayerService, (MediaSessionCallback) callback));
    }
}
