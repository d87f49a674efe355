/*
 * Converts NotificationMetadata into the MediaMetadataCompat the media session publishes.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.MediaMetadataCompat;

class MediaMetadataCompatCreator {

    MediaMetadataCompat createMediaMetadataCompat(NotificationMetadata notificationMetadata) {
        // The chapter title becomes TITLE while the book title fills both DISPLAY_TITLE and ALBUM.
        // The chapter duration is used as DURATION, and the unwrapped cover bitmap as album art.
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, notificationMetadata.getChapterTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, notificationMetadata.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, notificationMetadata.getSubtitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, notificationMetadata.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, notificationMetadata.getAuthor())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, notificationMetadata.getChapterDuration())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, notificationMetadata.getCoverImage().unwrap())
                .build();
    }
}
