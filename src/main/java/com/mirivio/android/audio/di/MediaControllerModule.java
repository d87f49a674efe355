/*
 * Builds the MediaControllerCompat for the audio service from the media session handler's token.
 * If construction throws, it logs the error, asks the service to stop and returns null.
 */
package com.mirivio.android.audio.di;

import android.support.v4.media.session.MediaControllerCompat;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.session.MediaSessionHandler;

public class MediaControllerModule {
    MediaControllerCompat mediaController(AudioPlayerService context, MediaSessionHandler sessionHandler) {
        MediaControllerCompat result;
        try {
            result = new MediaControllerCompat(context, sessionHandler.getToken());
        } catch (Exception e) {
            Log.e(AudioNotificationBuilder.class.getSimpleName(), "Cannot create media controller", e);
            // Returning null instead of rethrowing means whoever receives the controller gets null
            // while the service stops.
            context.stopSelf();
            result = null;
        }
        return result;
    }
}
