package com.mirivio.android.automotive.di;

import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.automotive.service.AutoMediaBrowserService;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the media session of the car (Auto) audiobook player service; the service makes it
 * active and hands its token to browsing clients.
 */
@Module
public class AutoMediaSessionModule {
    private static final String TAG = AutoMediaSessionModule.class.getSimpleName();

    @Provides
    MediaSessionCompat mediaSessionCompat(AutoMediaBrowserService autoMediaBrowserService) {
        return new MediaSessionCompat(autoMediaBrowserService, TAG);
    }
}
