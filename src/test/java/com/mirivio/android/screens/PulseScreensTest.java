package com.mirivio.android.screens;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.FREE_BOOK;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.addAndOpen;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The older social feed over the reader (PulseActivity), brought back from src/unbuilt and started as declared in the
 * manifest, on a book of the library.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class PulseScreensTest {

    /**
     * Once faded in, the pulse welcomes a first-time user and its feed loads the book's comments: none yet, so the
     * feed shows its empty state under the close button.
     */
    @Test
    public void pulseOnABookWelcomesAndLoadsItsCommentFeed() throws Exception {
        MainNavActivity main = SignIn.newUser();
        addAndOpen(main, FREE_BOOK, 3);

        Intent intent = new Intent(main, PulseActivity.class).putExtra(Volume.EXTRA_VOLUME_ID, FREE_BOOK);
        PulseActivity pulse = Robolectric.buildActivity(PulseActivity.class, intent).setup().get();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pulse.getString(R.string.pulse_welcome_message), shadowOf(welcome).getMessage().toString());

        View empty = pulse.findViewById(R.id.comments_empty_view);
        assertTrue("the feed ends in its empty state", waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(pulse.getString(R.string.close), ((Button) pulse.findViewById(R.id.close)).getText().toString());
        // the feed has the room between the spoiler option and the close button
        View feed = pulse.findViewById(R.id.pulse_underlay_social_activity_control);
        View close = pulse.findViewById(R.id.close);
        assertTrue(feed.getHeight() > 0 && feed.getBottom() <= close.getTop());
    }

    /** A comment left in a chapter is among the pulse comments asked for with that chapter's path. */
    @Test
    public void pulseCommentsOfAChapterHoldTheCommentsLeftThere() throws Exception {
        AppProcess.restart();
        Application.getAppComponent().userProvider().logout(); // the earlier test's user stays cached
        SignIn.newUser();
        String chapter = "OEBPS/chapter1.xhtml";
        Comment comment = new Comment("Lovely opening", FREE_BOOK, "", "", "", chapter, 0.1, 0.2,
                new UserProfile("pulse-reader", "Reader", ""), 1);
        SocialContentProvider.getInstance().updateComment(comment);
        List<Comment> pulse = SocialContentProvider.getInstance().getBookCommentsForPulse(FREE_BOOK, chapter, 0.1, 0.2, 1, 25, 0, true);
        assertEquals(1, pulse.size());
        assertEquals(comment, pulse.get(0));
    }
}
