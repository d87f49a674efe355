/*
 * Supplies the MediaSessionCompat for the audio service: it creates the session on the service
 * with a tag, has it handle media buttons and transport controls, and routes its commands to the
 * injected MediaSessionCallback.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.ServiceFeatures;

import dagger.Module;
import dagger.Provides;

@Module
public class MediaSessionModule {

    /**
     * The tag comes from the ServiceFeatures class, not from this module, and is the name the
     * session is created with.
     */
    private static final String TAG = ServiceFeatures.class.getSimpleName();

    @Provides
    MediaSessionCompat mediaSessionCompat(AudioPlayerService service, MediaSessionCallback callback) {
        MediaSessionCompat mediaSession = new MediaSessionCompat(service, TAG);
        // These flags opt the session into receiving hardware media button and transport control
        // commands on platform versions that still require the opt-in.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                              MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(callback);

        return mediaSession;
    }

}
