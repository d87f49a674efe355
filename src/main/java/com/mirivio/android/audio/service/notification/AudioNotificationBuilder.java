/*
 * Builds the media-style playback notification from the media session's current metadata and
 * playback state. createNotificationWithMetadata chooses a play or pause icon and label. It wires
 * three media-button actions whose pending intents the constructor creates once. Tapping the
 * notification body opens AppLoading, either for a given book or for the library. Missing metadata
 * or description is logged to Crashlytics and yields a notification with no large icon, title or
 * text.
 */
package com.mirivio.android.audio.service.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirivio.android.R;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.screens.AppLoading;

public class AudioNotificationBuilder {

    private static final String TAG = AudioNotificationBuilder.class.getSimpleName();

    private final Context mContext;
    private final MediaControllerCompat mMediaController;
    /**
     * These media-button pending intents are built once and reused by every notification; each
     * sends a media-button broadcast carrying the key for its playback action.
     */
    private final PendingIntent mSkipToNextIntent;
    private final PendingIntent mPlayPausePendingIntent;
    private final PendingIntent mSkipToPreviousIntent;

    AudioNotificationBuilder(AudioPlayerService context, MediaControllerCompat mediaController) {
        mContext = context;
        mMediaController = mediaController;
        // Skip-to-next and skip-to-previous back the seek-forward and seek-backward buttons; how
        // far playback moves depends on how the session handles those actions.
        mSkipToNextIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        mPlayPausePendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY_PAUSE);
        mSkipToPreviousIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
    }

    public Notification createNotificationWithMetadata(String contentId) {

        NotificationDescription description = getDescription();

        // A null playback state counts as not playing, so the middle button then offers play.
        boolean isPlaying = mMediaController.getPlaybackState() != null
                && mMediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING;

        // Icon and spoken label switch together: while playing, the middle action shows pause and
        // reads the pause string for accessibility.
        int playPauseButtonDrawable = isPlaying ? R.drawable.pause_button : R.drawable.play_button;
        int actionContentDescription = isPlaying ? R.string.audiobook_notification_pause_action : R.string.audiobook_notification_play_action;

        // The channel id "playback" must match the channel AudioNotificationChannel registers.
        // setShowActionsInCompactView(0, 1, 2) refers to the three actions in the order they are
        // added, so reordering the addAction calls changes the collapsed view.
        return new androidx.core.app.NotificationCompat.Builder(mContext, "playback")
                .setSmallIcon(R.drawable.system_notification)
                .setContentIntent(createPendingIntent(contentId))
                .setShowWhen(false)
                .setLargeIcon(description.largeIcon)
                .setContentTitle(description.title)
                .setContentText(description.subtitle)
                .setStyle(new NotificationCompat.MediaStyle()
                .setMediaSession(mMediaController.getSessionToken())
                .setShowActionsInCompactView(0, 1, 2))
                .addAction(R.drawable.seek_backward_button, getString(R.string.audiobook_notification_seek_backward_action), mSkipToPreviousIntent)
                .addAction(playPauseButtonDrawable, getString(actionContentDescription), mPlayPausePendingIntent)
                .addAction(R.drawable.seek_forward_button, getString(R.string.audiobook_notification_seek_forward_action), mSkipToNextIntent)
                .setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC)
                .build();
    }

    private PendingIntent createPendingIntent(String contentId) {

        Intent intent = new Intent(mContext, AppLoading.class);

        // A content id makes the tap open that book through LaunchRead with the ContentID extra;
        // null falls back to opening the library.
        if (contentId != null) {
            intent.setAction("com.mirivio.android.LaunchRead");
            intent.putExtra("ContentID", contentId);
        } else {
            intent.setAction("com.mirivio.android.LaunchLibrary");
        }

        // With the fixed request code 1, a later call with the same action reuses the earlier
        // PendingIntent, and FLAG_UPDATE_CURRENT swaps in the new ContentID extra. FLAG_IMMUTABLE
        // gives the explicit mutability flag that apps targeting Android 12 must set.
        return PendingIntent.getActivity(
            mContext,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private String getString(int resId) {
        return mContext.getString(resId);
    }

    private NotificationDescription getDescription() {

        // Both null cases log a breadcrumb and return all-null fields, which the notification
        // builder accepts, leaving the notification without large icon, title or text.
        if (mMediaController.getMetadata() == null) {
            FirebaseCrashlytics.getInstance().log(TAG + ": Metadata null");
            return new NotificationDescription(null, null, null);
        } else if (mMediaController.getMetadata().getDescription() == null) {
            FirebaseCrashlytics.getInstance().log(TAG + ": Metadata description null");
            return new NotificationDescription(null, null, null);
        } else {
            MediaDescriptionCompat description = mMediaController.getMetadata().getDescription();
            // Only the description's bitmap is used, so an icon given just as a URI leaves the
            // large icon empty.
            return new NotificationDescription(description.getIconBitmap(), description.getTitle(), description.getSubtitle());
        }
    }

    /**
     * Plain holder for the three values the notification shows; any of them may be null.
     */
    private static class NotificationDescription {
        Bitmap largeIcon;
        CharSequence title;
        CharSequence subtitle;

        NotificationDescription(Bitmap largeIcon, CharSequence title, CharSequence subtitle) {
            this.largeIcon = largeIcon;
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
