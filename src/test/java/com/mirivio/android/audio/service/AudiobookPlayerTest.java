package com.mirivio.android.audio.service;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.AppProcess;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.audiobook_player.data.audiobook_player.timeline_adapter.PlayerTimelineAdapter;
import com.mirivio.audiobook_player.data.service.ServiceLocalAudiobookPlayer;
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The audiobook player screen on a signed-in user's own audiobook: the store's free audiobook, added to the library
 * (which downloads its three parts) and opened as My Books opens it.
 */
// The test that signs in first runs first; the later one signs that user out (SignIn starts from the welcome screen).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(HostRunner.class)
@Config(shadows = {ShadowFirebasePerfUrlConnection.class, ShadowRealTimeAudioTrack.class,
        ShadowMediaSessionService.Session.class, ShadowMediaSessionService.Controller.class})
public class AudiobookPlayerTest {
    static final String FREE_AUDIOBOOK = "a0000002-0000-4000-8000-000000000002";

    /**
     * The player plays the book as it opens and pauses, switches chapter from its chapters list, sets a sleep timer and
     * changes speed from its menu, plays and pauses there, sending that bookmark to the store, and seeks.
     */
    @Test
    public void ownedAudiobookPlaysAndItsMenuWorks() throws Exception {
        Intent intent = BookDownloadAndOpenTest.addAndOpen(SignIn.newUser(), FREE_AUDIOBOOK, ContentType.Audiobook, 3);
        AudioPlayerService service = bindService(intent);
        AudioPlayer player = service.mBinder.getAudioPlayer();
        ActivityController<AudiobookPlayerActivity> shown = startPlayer(intent);
        AudiobookPlayerActivity screen = shown.get();
        View playPause = screen.findViewById(R.id.audiobook_play_pause_button);
        // the seekbar: the breadcrumb strip above the tick strip, each with a height
        ScreenWalker.assertApart(screen.findViewById(R.id.breadcrumb_recycler), screen.findViewById(R.id.tick_recycler));
        RecyclerView ticks = screen.findViewById(R.id.tick_recycler);
        boolean marked = false;
        for (int i = 0; i < ticks.getChildCount(); i++) {
            View item = ticks.getChildAt(i);
            marked |= item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 0 && ((ViewGroup) item).getChildAt(0).getHeight() > 0;
        }
        assertTrue("the tick strip shows its marks", marked);
        // Tapped in the main-thread turn that sees it play: once over, the 9 s book pauses itself, and a tap would play it.
        assertTrue("opening the book plays it", waitFor(player::isPlaying));
        playPause.performClick();
        assertFalse(player.isPlaying());
        assertEquals("Play", playPause.getTag());
        TextView bookLeft = screen.findViewById(R.id.audiobook_player_book_time_remaining);
        String oneMinute = screen.getResources().getQuantityString(R.plurals.time_unit_minutes, 1, 1);
        assertTrue("the player shows the book's time left (under a minute)", waitFor(() -> bookLeft.getText().toString()
                .equals(screen.getString(R.string.audiobook_time_left, oneMinute))));

        Menu menu = menu(screen);
        menu.performIdentifierAction(R.id.audiobook_table_of_contents_item, 0);
        assertTrue("the chapters list shows the three parts", waitFor(() -> chapters() != null
                && chapters().findViewHolderForAdapterPosition(2) != null));
        int other = chapters().findViewHolderForAdapterPosition(1).itemView.isPressed() ? 2 : 1;
        TextView title = chapters().findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.audiobook_chapter_title);
        assertNotEquals("a chapter not playing is readable on the list's white", Color.WHITE, title.getCurrentTextColor());
        chapters().findViewHolderForAdapterPosition(other).itemView.performClick();
        assertEquals("a chapter other than the playing one (shown pressed) starts at 3 s a part", other * 3000,
                player.getProgress().getCurrentPosition());

        menu.performIdentifierAction(R.id.sleep_timer_15_min, 0);
        TextView timeLeft = screen.findViewById(R.id.audiobook_overlay_double_text_large);
        assertTrue("the cover shows the time left", waitFor(() -> timeLeft.getText().toString().matches("1[45]:\\d\\d")));

        menu.performIdentifierAction(R.id.playback_speed_1_4, 0);
        assertTrue("the menu shows the chosen speed", waitFor(() -> screen.getString(R.string.playback_speed_1_4)
                .equals(menu.findItem(R.id.options_menu_playback_speed_current).getTitle().toString())));

        long sent = bookmarksSent(other * 3);
        playPause.performClick();
        assertTrue(player.isPlaying());
        assertEquals("Pause", playPause.getTag());
        playPause.performClick();
        assertTrue("the bookmark where playback stops, in that chapter, is sent to the store",
                waitFor(() -> bookmarksSent(other * 3) > sent));

        screen.findViewById(R.id.audiobook_seek_backward_button).performClick();
        assertEquals(0, player.getProgress().getCurrentPosition());

        // Played and left: the service plays on, and its notification's buttons pause, play and move the book.
        playPause.performClick();
        assertTrue(player.isPlaying());
        startRequests(service);
        shown.pause().stop().destroy();
        service.onUnbind(intent);
        assertTrue("the book plays on with the player left", player.isPlaying());
        tap(service, 1);
        assertTrue("the notification's pause pauses it", waitFor(() -> !player.isPlaying()));
        long paused = player.getProgress().getCurrentPosition();
        tap(service, 2);
        assertTrue("its forward moves it on", waitFor(() -> player.getProgress().getCurrentPosition() > paused));
        tap(service, 0);
        assertTrue("its back moves it back", waitFor(() -> player.getProgress().getCurrentPosition() == 0));
        tap(service, 1);
        assertTrue("its play plays it", waitFor(player::isPlaying));

        // Audio focus: a short loss pauses the book and the gain after it plays it again; paused by the reader then, it
        // stays paused through a ducking loss (accessibility on) and the gain after that.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(service.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue("the gain plays it again", player.isPlaying());
        tap(service, 1);
        assertTrue(waitFor(() -> !player.isPlaying()));
        shadowOf(service.getSystemService(AccessibilityManager.class)).setEnabled(true);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse("a book the reader paused stays paused", player.isPlaying());
    }

    /** Audio focus granted late: the book opens waiting for it and plays once the focus comes. */
    @Test
    public void playbackWaitsForADelayedFocusGrant() throws Exception {
        AppProcess.restart();
        com.mirivio.android.Application.getAppComponent().userProvider().logout(); // the earlier test's user stays cached
        Intent intent = BookDownloadAndOpenTest.addAndOpen(SignIn.newUser(), FREE_AUDIOBOOK, ContentType.Audiobook, 3);
        AudioPlayerService service = bindService(intent);
        AudioPlayer player = service.mBinder.getAudioPlayer();
        ShadowAudioManager audio = shadowOf(service.getSystemService(AudioManager.class));
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        startPlayer(intent);
        assertTrue("opening the book asks for focus", waitFor(() -> audio.getLastAudioFocusRequest() != null));
        assertFalse("it waits for the focus", player.isPlaying());
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue("the focus gained plays it", waitFor(player::isPlaying));
    }

    /** The new player module's player on a book in two files: its total is the two files' lengths, as its position is. */
    @Test
    public void totalDurationOfABookInSeveralFilesIsTheirSum() {
        ExoPlayer exo = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        AudiobookPlayer player = new ServiceLocalAudiobookPlayer(exo, new PlayerTimelineAdapter());
        player.setMediaItems(List.of(part(0, 3000), part(3000, 4000)));
        assertEquals(7000, player.getTotalDuration());
        exo.release();
    }

    private static MediaItem part(long start, long duration) {
        Bundle extras = new Bundle();
        extras.putLong("media_item_duration", duration);
        extras.putLong("media_item_absolute_start_time", start);
        return new MediaItem.Builder().setUri("file:///part" + start + ".mp3")
                .setMediaMetadata(new MediaMetadata.Builder().setExtras(extras).build()).build();
    }

    /** A voice command Android Auto fails to match is logged apart from one it plays. */
    @Test
    public void voiceCommandFailureIsNotLoggedAsSuccess() {
        AndroidAutoAnalyticsEventFactory events = new AndroidAutoAnalyticsEventFactory();
        assertNotEquals(events.createVoiceCommandSuccessEvent(), events.createVoiceCommandFailedEvent());
    }

    /**
     * A tap on the service's notification's action at that place (back, play/pause, forward), with Android's part: the
     * broadcast reaches the app's receivers, and the service gets the start requests that follow.
     */
    private static void tap(AudioPlayerService service, int action) throws Exception {
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        PendingIntent button = shadowOf(notifications).getNotification(600).actions[action].actionIntent;
        assertNotNull("the notification's button sends the app a media button", button);
        button.send();
        shadowOf(Looper.getMainLooper()).idle();
        startRequests(service);
    }

    /** Android's part of starting the service: the app's requests to start it, handed to it. */
    private static void startRequests(AudioPlayerService service) {
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (AudioPlayerService.class.getName().equals(start.getComponent().getClassName())) {
                service.onStartCommand(start, 0, 1);
            }
        }
    }

    /** Android's part of binding the player service: the service that the screen of this intent binds, created. */
    public static AudioPlayer bindPlayerService(Intent screen) {
        return bindService(screen).mBinder.getAudioPlayer();
    }

    private static AudioPlayerService bindService(Intent screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, AudioPlayerService.class).putExtras(screen);
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        return service;
    }

    /** Starts the player screen, once the service has bound and its controls are wired. */
    public static ActivityController<AudiobookPlayerActivity> startPlayer(Intent intent) throws Exception {
        ActivityController<AudiobookPlayerActivity> screen = Robolectric.buildActivity(AudiobookPlayerActivity.class, intent).setup();
        assertTrue("the service binds and the controls are wired", waitFor(() ->
                screen.get().findViewById(R.id.audiobook_play_pause_button).hasOnClickListeners()));
        return screen;
    }

    /** The player's toolbar menu, once the screen has prepared it. */
    public static Menu menu(AudiobookPlayerActivity screen) throws Exception {
        Menu menu = ((Toolbar) screen.findViewById(R.id.audiobook_player_toolbar)).getMenu();
        assertTrue("the toolbar holds the player's menu", waitFor(() -> menu.findItem(R.id.sleep_timer_options_menu) != null));
        return menu;
    }

    private static RecyclerView chapters() {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.audiobook_toc_list);
    }

    /** Reading states the store kept for the book with its bookmark at that second. */
    private static long bookmarksSent(int second) throws Exception {
        return Files.readAllLines(Path.of("target/store-server.log")).stream()
                .filter(l -> l.startsWith("ReadingState " + FREE_AUDIOBOOK + " bookmark {Value=" + second + ",")).count();
    }
}
