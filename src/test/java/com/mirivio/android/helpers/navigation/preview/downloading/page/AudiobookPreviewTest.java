/*
 * Runs as a visitor on Wi-Fi: the walker launches the app, which shows the audiobook offer first,
 * and "Not now" leads to the welcome screen. From there the details screen is opened through the
 * navigation helper. Robolectric only records started intents, so each next screen is built by
 * hand from the intent the previous one started: details, then PreviewDownloadingPage, then
 * AudiobookPlayerActivity. The download is checked through the book's EPub level. Playback is
 * checked through a TestObserver subscribed to the player service before the player screen starts,
 * so the PLAYING event is not missed. shown() finds views by their visible text, as a user would.
 */
package com.mirivio.android.helpers.navigation.preview.downloading.page;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.fte.AudiobookFteActivity;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.AudiobookPlayerTest;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A visitor's audiobooks: the audiobook offer shown on a clean install, then an audiobook's instant preview asked for
 * from its details screen: the loading page downloads the stand-in's preview part and the player plays it.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class AudiobookPreviewTest {
    /**
     * The audiobook whose details and preview the test opens; the same id must come back as the
     * player intent's ContentID.
     */
    static final String AUDIOBOOK = "a0000001-0000-4000-8000-000000000001";

    @Test
    public void previewDownloadsAndOpensThePlayer() throws Exception {
        BookDownloadAndOpenTest.onWifi();
        ScreenWalker walker = new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/preview"));
        // On a clean install the launcher leads to the audiobook offer before the welcome screen.
        Activity offer = walker.walkTo(ScreenWalker.launcherIntent(), AudiobookFteActivity.class);
        // The button is found by its text, so a change to the label breaks this lookup.
        shown(offer.getWindow().getDecorView(), "Not now").performClick();
        assertTrue("not now closes the offer", offer.isFinishing());
        Activity welcome = walker.followTo(offer, FTEActivity.class);

        Application.getAppComponent().navigationHelper().goToNativeInformationPage(welcome, AUDIOBOOK, false,
                ContentType.Audiobook, "c7000005-0000-4000-8000-000000000005", "ItemDetails", Origin.NOT_APPLICABLE);
        Intent information = shadowOf(welcome).getNextStartedActivity();
        // The activity class is read from the started intent, so the test builds whichever details
        // screen the navigation chose. asSubclass fails if that class is not an Activity.
        Activity details = Robolectric.buildActivity(Class.forName(information.getComponent().getClassName())
                .asSubclass(Activity.class), information).setup().get();
        String play = details.getString(R.string.information_page_play);
        // Both the button's presence and its click listener are awaited, because the text can show
        // before the screen wires up the action.
        assertTrue("the details screen offers the preview", waitFor(() ->
                shown(details.getWindow().getDecorView(), play) != null && shown(details.getWindow().getDecorView(), play).hasOnClickListeners()));
        shown(details.getWindow().getDecorView(), play).performClick();
        Intent loading = shadowOf(details).getNextStartedActivity();
        PreviewDownloadingPage page = Robolectric.buildActivity(PreviewDownloadingPage.class, loading).setup().get();

        // Waits until the book's highest existing EPub level reads 2, the state this test treats
        // as the downloaded preview.
        assertTrue("the preview part is downloaded", waitFor(() ->
                Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(AUDIOBOOK) == 2));
        // peek leaves the intent in place, so the next line's get returns the same one.
        assertTrue("the player is started", waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(AudiobookPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AUDIOBOOK, intent.getStringExtra("ContentID"));
        // The preview flag must reach the player, since the menu checks below depend on the player
        // knowing it is a preview.
        assertTrue(intent.getBooleanExtra("INTENT_EXTRA_IS_PREVIEW", false));
        // Subscribing through the bound service before the screen starts means that the PLAYING
        // emitted on opening is recorded.
        TestObserver<PlaybackState> states = AudiobookPlayerTest.bindPlayerService(intent).playbackEvents().test();
        AudiobookPlayerActivity screen = AudiobookPlayerTest.startPlayer(intent).get();
        assertTrue("the preview plays as it opens", waitFor(() -> states.values().contains(PlaybackState.PLAYING)));
        Menu menu = AudiobookPlayerTest.menu(screen);
        // waitFor is used because the menu item's state can be set after the screen opens, not
        // only during creation.
        assertTrue("a preview sets no sleep timer", waitFor(() -> !menu.findItem(R.id.sleep_timer_15_min).isEnabled()));
        assertFalse("nor opens the chapters from the cover", screen.findViewById(R.id.audiobook_cover).isClickable());
    }

    /** The shown view whose text is the given one, as a user finds it on the screen. */
    static View shown(View view, String text) {
        // A view that is not VISIBLE ends the search for its whole subtree, so a match always has
        // only visible ancestors.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled text with the same characters still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // A depth-first search that returns the first match in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when neither this view nor any visible descendant has the text.
        return null;
    }
}
