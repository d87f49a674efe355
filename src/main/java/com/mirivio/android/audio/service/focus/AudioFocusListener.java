/*
 * Reacts to system audio focus changes for the audiobook player. A permanent loss pauses, and a
 * transient loss either lowers the volume or pauses. Regaining focus restores the volume and
 * resumes playback only when a flag says so. Two booleans carry intent from the loss callbacks,
 * and from the controller's delayed-grant path through playOnFocusGained, to the next gain, which
 * clears each one after use. A resume coming more than five seconds after the previous one first
 * rewinds five seconds. Gains and pauses are reported to analytics, fetched lazily.
 */
package com.mirivio.android.audio.service.focus;

import android.media.AudioManager;
import android.view.accessibility.AccessibilityManager;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;

import dagger.Lazy;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    private final float DEFAULT_VOLUME = 1.0f;
    /**
     * Ducked volume used only while accessibility services are enabled; otherwise a can-duck loss
     * pauses instead.
     */
    private final float LOSS_TRANSIENT_CAN_DUCK_VOLUME = 0.3f;

    private final AudioPlayer mAudioPlayer;
    /**
     * Raw Lazy, cast to AudiobookServiceAnalytics at each use, so the analytics object is not
     * needed until the first focus callback.
     */
    private final Lazy mAnalytics;
    private final AccessibilityManager mAccessibilityManager;

    /**
     * Set from whether the player was playing at a transient loss, so a book the user had paused
     * stays paused when focus returns, and by a play request whose focus grant is delayed.
     */
    private boolean mShouldPlayOnFocusGained;
    /**
     * Set only by the accessibility duck path; tells the next gain to put the volume back to
     * DEFAULT_VOLUME.
     */
    private boolean mShouldResetVolumeOnFocusGained;

    // rewind only allowed if > 5s have elapsed since last focus gain
    private long lastFocusTime = 0;

    AudioFocusListener(
            AudioPlayer audioPlayer,
            Lazy analytics,
            AccessibilityManager accessibilityManager
    ) {

        mAudioPlayer = audioPlayer;
        mAnalytics = analytics;
        mAccessibilityManager = accessibilityManager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                ((AudiobookServiceAnalytics) mAnalytics.get()).trackStartClicked(Origin.OUTSIDE_PLAYER_SCREEN);

                // Volume is restored before any resume, so playback never restarts at the ducked
                // level.
                if (mShouldResetVolumeOnFocusGained) {
                    mAudioPlayer.setVolume(DEFAULT_VOLUME);
                    mShouldResetVolumeOnFocusGained = false;
                }

                if (mShouldPlayOnFocusGained) {

                    // only seek if > 5s elapsed since last focus
                    if (shouldSeekFocus()) {
                        // The first resume always rewinds because lastFocusTime starts at 0; after
                        // that, a resume 3 s after the previous one skips the rewind and one 6 s
                        // after rewinds.
                        mAudioPlayer.seekBy(-5000);
                    }

                    // Stamped on every resume, rewound or not, so the 5 s gap is measured from the
                    // last resume: resumes at 0 s, 3 s and 7 s rewind only at 0 s.
                    lastFocusTime = System.currentTimeMillis();
                    mAudioPlayer.play();
                    mShouldPlayOnFocusGained = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                ((AudiobookServiceAnalytics) mAnalytics.get()).trackPauseClicked(Origin.OUTSIDE_PLAYER_SCREEN);
                // A permanent loss cancels any pending resume, including one armed by a delayed
                // grant, and undoes ducking, so a later gain neither resumes nor changes volume.
                mShouldPlayOnFocusGained = false;
                mAudioPlayer.pause();
                mAudioPlayer.setVolume(DEFAULT_VOLUME);
                mShouldResetVolumeOnFocusGained = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // With accessibility services enabled, playback keeps going at 0.3 volume.
                // Otherwise it pauses like a full transient loss.
                if (mAccessibilityManager.isEnabled()) {
                    executeAudioFocusTransientForAccessibility();
                } else {
                    executeAudioFocusTransientDefault();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // Handled the same as a transient loss: pause and remember whether to resume.
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                executeAudioFocusTransientDefault();
                break;
        }
    }

    /**
     * A play request got a delayed focus grant: playback starts when focus is gained.
     */
    void playOnFocusGained() {
        mShouldPlayOnFocusGained = true;
    }

    private void executeAudioFocusTransientDefault() {

        ((AudiobookServiceAnalytics) mAnalytics.get()).trackPauseClicked(Origin.OUTSIDE_PLAYER_SCREEN);
        // Read before pause(), so a book the user had already paused stays paused on the next
        // gain. This also overwrites a flag set by playOnFocusGained or by an earlier loss; a
        // second loss while paused leaves it false.
        mShouldPlayOnFocusGained = mAudioPlayer.isPlaying();
        mAudioPlayer.pause();
    }

    private void executeAudioFocusTransientForAccessibility() {

        mAudioPlayer.setVolume(LOSS_TRANSIENT_CAN_DUCK_VOLUME);
        mShouldResetVolumeOnFocusGained = true;
    }

    private boolean shouldSeekFocus() {

        // lastFocusTime - now < -5000 means more than 5000 ms have passed; e.g. last resume at 10
        // 000 ms and now 16 000 ms gives -6000, so it rewinds.
        return lastFocusTime == 0 || (lastFocusTime - System.currentTimeMillis() < -5000);
    }
}
