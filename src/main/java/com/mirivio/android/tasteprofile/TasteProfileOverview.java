/*
 * Runs the intro screen for the taste profile flow: it plays a bundled video behind a cover image
 * and offers a button that starts TasteProfileActivity. onCreate reads onboarding flags from
 * SettingsProvider, prepares the video and wires the tap, completion and prepared listeners; the
 * first prepare auto-plays through handlePlayingVideo. Taps toggle between pause(), which records
 * the position and suspends, and play(), which seeks back and then starts or resumes. These paths
 * share mVideoPosition and hasCompleted. The onboarding flag is cleared when the activity
 * finishes.
 */
package com.mirivio.android.tasteprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;

public class TasteProfileOverview extends Activity {

    /**
     * Built from the application's package name when the class loads, so Application.getContext()
     * must already be set by then.
     */
    public static final String TASTE_PROFILE_LAUNCH_ACTION = Application.getContext().getPackageName() + ".TASTE_PROFILE";

    private VideoView videoView;
    private FrameLayout videoHolder;
    // 10 marks playback from the start; see play()
    private int mVideoPosition = 10;
    /**
     * Set once playback reaches the end; play() then prepares the video again before starting it.
     */
    private boolean hasCompleted = false;
    private View coverView;
    private View playButton;
    private boolean newUser;
    private boolean showOffer;
    private String country;
    private boolean fromOOB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_video_overview);

        // newUser and country are read only when the screen was opened from onboarding. Otherwise
        // they stay false and null and are passed on that way.
        fromOOB = SettingsProvider.BooleanPrefs.SETTINGS_TASTE_PROFILE_FROM_OOB.get();

        newUser = false;
        country = null;
        if (fromOOB) {
            newUser = SettingsProvider.BooleanPrefs.SETTINGS_TASTE_PROFILE_NEW_USER.get();
            country = SettingsProvider.StringPrefs.SETTINGS_TASTE_PROFILE_COUNTRY.get();
        }
        // showOffer is false when setupStrings runs, so the cold offer text is the one shown.
        showOffer = false;

        setupStrings();

        coverView = findViewById(R.id.video_cover_image);

        videoHolder = (FrameLayout)findViewById(R.id.video_holder);
        videoView = (VideoView)findViewById(R.id.videoView);
        prepareVideo();

        // Starts at position 10, matching the sentinel in mVideoPosition, so the first play()
        // calls start().
        videoView.seekTo(10);
        playButton = findViewById(R.id.play_pause_button);

        videoHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePlayingVideo();
            }
        });

        // On completion, this rewinds to the sentinel position, brings back the cover image at
        // full opacity and the play button, and marks the video as completed.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                mVideoPosition = 10;
                showPlayButton();
                player.seekTo(mVideoPosition);
                coverView.setAlpha(1);
                coverView.setVisibility(View.VISIBLE);
                hasCompleted = true;
            }
        });

        findViewById(R.id.tasteStartButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TasteProfileOverview.this, TasteProfileActivity.class);
                i.putExtra("com.garridex.NEW_USER", newUser);
                i.putExtra("com.garridex.COUNTRY", country);
                i.putExtra("com.garridex.FROM_OOB", fromOOB);
                startActivity(i);
                // Finishing removes this screen from the back stack, which also makes onDestroy
                // clear the onboarding flag.
                finish();
            }
        });

        View closeButton = findViewById(R.id.close);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        closeButton.setOnClickListener(closeListener);
        // From onboarding the close button is hidden, leaving the start button as the way forward.
        closeButton.setVisibility(fromOOB ? View.GONE : View.VISIBLE);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                handlePlayingVideo();
                // Cleared after the first prepare so later prepares, such as the one after
                // completion, do not auto-play.
                videoView.setOnPreparedListener(null);
            }
        });
    }

    private void hidePlayButton() {
        playButton.animate().alpha(0f).setDuration(400);
    }

    private void showPlayButton() {
        playButton.animate().alpha(1f).setDuration(400);
    }

    private void setupStrings() {
        final TextView marketingText = (TextView)findViewById(R.id.marketingText);
        marketingText.setText(showOffer ? R.string.warmOfferText : R.string.coldOfferText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position and suspends playback; the play button is shown so the user resumes
        // with a tap.
        pause();
        showPlayButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real finish clears the flag. A destroy for a configuration change keeps it, so
        // the recreated screen still knows it came from onboarding.
        if (this.isFinishing()) {
        SettingsProvider.BooleanPrefs.SETTINGS_TASTE_PROFILE_FROM_OOB.put(false);
        }
    }

    private void pause() {
        // Read before suspend() so play() can seek back to it.
        mVideoPosition = videoView.getCurrentPosition();
        videoView.suspend();
    }

    private void play() {
        if(hasCompleted) {
            prepareVideo();
        }

        videoView.seekTo(mVideoPosition);
        // The sentinel means playback from the start, which needs start(); any other position
        // resumes the suspended player.
        if (mVideoPosition == 10) {
            videoView.start();
        } else {
            videoView.resume();
        }
    }

    private void handlePlayingVideo() {
        if (videoView.isPlaying()) {
            pause();
            showPlayButton();
        } else {
            hidePlayButton();
            if (coverView.getVisibility() == View.VISIBLE) {
                // The cover fades out over 400 ms, and playback begins only when the fade ends, at
                // which point the cover is removed from the layout.
                coverView.animate().alpha(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // ensure that the user doesn't tap multiple times
                        videoHolder.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        videoHolder.setEnabled(true);
                        coverView.setVisibility(View.GONE);
                        play();
                    }
                });
            } else {
                play();
            }
        }
    }

    private void prepareVideo() {
        // Points the VideoView at the bundled raw resource through an android.resource URI and
        // turns off the media controller, so taps on the holder are the only playback control.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.taste_video_0417);
        videoView.setMediaController(null);
        videoView.setVideoURI(videoUri);

        videoView.requestFocus();
    }

}
