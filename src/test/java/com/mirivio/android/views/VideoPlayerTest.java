/*
 * Builds the video player activity with a video address, makes its video view report ready, and
 * drives the controls with simulated taps while stepping the main looper's clock. The helpers find
 * views by class, send tap gestures and advance time, so every timing assertion runs against
 * virtual time rather than real waiting.
 */
package com.mirivio.android.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.mirivio.android.R;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.ralvavan.utils.DisplayStateType;
import com.ralvavan.utils.media.MediaControllerView;
import com.ralvavan.utils.widgets.RemoveableLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * A book's video in the player: once the video is ready its controls show; a tap hides them and another brings them
 * back, and they then stay for the controller's whole three seconds before they hide again.
 */
@RunWith(HostRunner.class)
public class VideoPlayerTest {
    @Test
    public void controlsATapBringsBackStayTheirWholeTimeout() throws Exception {
        Activity main = SignIn.newUser();
        String video = "https://videos.example/waves.mp4";
        Intent intent = new Intent(main, VideoPlayerActivity.class);
        intent.putExtra("ExtraFilePath", video);
        intent.putExtra("BackgroundResID", R.drawable.flepub_tile_background);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ViewGroup root = player.findViewById(android.R.id.content);
        // Robolectric's video view decodes nothing: the device's player, a minute of video, reports it ready.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Preparing this player succeeds because media info was registered for the same data
        // source just above; it is then passed straight to the video view's prepared listener.
        MediaPlayer decoder = new MediaPlayer();
        decoder.setDataSource(video);
        decoder.prepare();
        shadowOf((VideoView) find(root, VideoView.class)).getOnPreparedListener().onPrepared(decoder);
        // The assertions read the display state of the controller's parent layout, not of the
        // controller view itself.
        RemoveableLinearLayout controls = (RemoveableLinearLayout) find(root, MediaControllerView.class).getParent();
        idle(500);
        assertEquals(DisplayStateType.ADDED, controls.getDisplayStateType());

        tap(player);
        idle(1000);
        assertEquals(DisplayStateType.REMOVED, controls.getDisplayStateType());
        // Timeline: the controls show at 0 ms, the first tap at 500 ms hides them, and this tap at
        // 1500 ms shows them again. At 3500 ms they must still be shown, although that is past
        // three seconds from the first show.
        tap(player);
        idle(2000);
        assertEquals("brought back by the second tap, the controls outlast the first show's timeout",
                DisplayStateType.ADDED, controls.getDisplayStateType());
        // This brings the clock to 5000 ms, past 4500 ms, which is three seconds after the second
        // show.
        idle(1500);
        assertNotEquals(DisplayStateType.ADDED, controls.getDisplayStateType());
    }

    /**
     * Depth-first search in child order that returns the view itself if it matches, else the first
     * matching descendant, else null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A down and an up at the same point, 50 ms apart in event time and sharing one down time,
     * form a single tap.
     */
    private static void tap(Activity player) {
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 240, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 160, 240, 0));
    }

    /**
     * Advances the main looper's clock, running every task that falls due within the given time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
