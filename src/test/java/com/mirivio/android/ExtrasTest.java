/*
 * Each test drives real screens through a ScreenWalker: walkTo starts from the launcher, and
 * followTo moves on to the next screen. Robolectric shadows stand in for Android's part: they
 * expose started intents and deliver activity results, and idling the main looper runs the
 * callbacks those trigger. AppProcess.restart runs before every test, because the application's
 * static set-up survives from one test to the next in the same run. waitUntil covers work that
 * finishes off the main thread, polling by advancing the looper clock and sleeping in turn.
 */
package com.mirivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.appcompat.view.menu.MenuBuilder;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.engage.continuation.EngageContinuationBroadcastReceiver;
import com.mirivio.android.engage.recommendations.EngageRecommendationBroadcastReceiver;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a user reaches before signing in, through the libraries' components the manifest declares: the welcome
 * screen's Google and Facebook buttons open their providers' screens (which refuse or are cancelled here); Play's
 * Engage broadcasts reach the app's publishing receivers; sharing a book from its details opens the chooser.
 */
@RunWith(HostRunner.class)
public class ExtrasTest {
    /**
     * Runs before each test, so even a later test's application holds the affiliate that store
     * requests send.
     */
    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    /**
     * A new walker for each test. Its printed output is discarded, and it is given
     * target/screens/extras as its folder.
     */
    private static ScreenWalker walker() {
        return new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/extras"));
    }

    @Test
    public void socialSignInButtonsReachTheirProvidersScreens() throws Exception {
        ScreenWalker walker = walker();
        // The launcher intent lands on FTEActivity, the welcome screen holding both sign-in
        // buttons.
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);

        // Google: the sign-in screen asks Play services' sign-in screen, which refuses here (no Play services)
        welcome.findViewById(R.id.google_plus_sign_in).performClick();
        Activity google = walker.followTo(welcome, SocialSignInActivity.class);
        // peek reads the started-for-result intent without taking it off the queue. Resolving it
        // proves the manifest declares the screen it names.
        Intent hubIntent = shadowOf(google).peekNextStartedActivityForResult().intent;
        assertNotNull(google.getPackageManager().resolveActivity(hubIntent, 0));
        Activity hub = walker.followTo(google, SignInHubActivity.class);
        // The hub finishes at once. Its result code and intent are then handed back to the sign-in
        // screen, and idling runs the result handling. The screen must not be destroyed by the
        // refusal.
        assertTrue(hub.isFinishing());
        shadowOf(google).receiveResult(hubIntent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(google.isDestroyed());

        // Facebook: the sign-in screen opens Facebook's login screen; the user cancels it
        welcome.findViewById(R.id.facebook_sign_in).performClick();
        Activity facebook = walker.followTo(welcome, SocialSignInActivity.class);
        Intent login = shadowOf(facebook).peekNextStartedActivityForResult().intent;
        // Checks the exact component the login intent names, not only that something resolves it.
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        assertNotNull(facebook.getPackageManager().resolveActivity(login, 0));
        // RESULT_CANCELED with no data, as when the user backs out. After idling, the sign-in
        // screen finishes itself.
        shadowOf(facebook).receiveResult(login, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(facebook.isFinishing());
    }

    @Test
    public void engagePublishBroadcastsReachTheirReceivers() {
        Context app = Application.getContext();
        String[][] receivers = {{"PUBLISH_CONTINUATION", EngageContinuationBroadcastReceiver.class.getName()},
                {"PUBLISH_RECOMMENDATION", EngageRecommendationBroadcastReceiver.class.getName()}};
        for (String[] receiver : receivers) {
            // setPackage limits resolution to this app, so exactly one receiver is expected for
            // each action.
            Intent publish = new Intent("com.google.android.engage.action." + receiver[0]).setPackage(app.getPackageName());
            List<ResolveInfo> reached = app.getPackageManager().queryBroadcastReceivers(publish, 0);
            assertEquals(1, reached.size());
            assertEquals(receiver[1], reached.get(0).activityInfo.name);
            // the receiver publishes (the stand-in's Engage service is not there, so nothing is sent) without a crash
            app.sendBroadcast(publish);
            // Idling runs the receiver's onReceive, so a crash there fails this test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sharingABookFromItsDetailsOpensTheChooser() throws Exception {
        ScreenWalker walker = walker();
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        // Opens the book's details straight through the navigation helper, with the welcome screen
        // as the starting activity.
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(welcome,
                "b0000001-0000-4000-8000-000000000001", false, ContentType.Volume, "c7000001-0000-4000-8000-000000000001",
                "ItemDetails", Origin.NOT_APPLICABLE);
        // followTo returns the started ItemDetailsBookActivity, used through its
        // ItemDetailsActivity type.
        ItemDetailsActivity details = (ItemDetailsActivity) walker.followTo(welcome, ItemDetailsBookActivity.class);
        // The details load asynchronously, and sharing needs the loaded content.
        waitUntil(() -> details.getContent() != null);
        // No toolbar inflates the menu here, so one is built by hand and passed to create and then
        // prepare, the order Android uses.
        MenuBuilder menu = new MenuBuilder(details);
        details.onCreateOptionsMenu(menu);
        details.onPrepareOptionsMenu(menu);
        details.onOptionsItemSelected(menu.findItem(R.id.share_menu_item));
        // Sharing may start the chooser only after background work, so this waits for a started
        // activity.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);

        // get, unlike peek, removes the intent from the queue.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("The Lighthouse Keeper's Almanac", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Mara Ellison"));
    }

    /**
     * Up to 60 rounds, each advancing the main looper's clock by 250 ms and sleeping 250 ms of
     * real time for background threads: at most about 15 s. A condition already true runs no
     * round. It never fails itself: a final idle runs, and the caller's next assertion fails if
     * the condition never held.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
