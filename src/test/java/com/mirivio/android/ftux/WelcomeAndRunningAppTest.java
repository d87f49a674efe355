/*
 * Drives a new user from the launcher through the welcome screen into the main screen with a
 * ScreenWalker, checking the sign-in buttons, the cover carousel, a rotation and the action bar
 * menus. While the app runs, it sends a LaunchRead intent, opens an item's details screen through
 * the navigation helper, follows a link of the kobo scheme, and opens About from settings. At the
 * end it revokes the refresh token at the OAuth host and expires the stored access token, then
 * checks that one request ends with a single 401. Store-side effects are read back from
 * target/store-server.log through count(). waitUntil pumps the main looper and sleeps, so that
 * background work and UI work both move forward. The steps share one signed-in session, so the
 * token step has to stay last.
 */
package com.mirivio.android.ftux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.web.WebstoreDefaultSlideout;

import net.openid.appauth.AuthState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

/**
 * A new user's way from the welcome screen (labelled sign-in buttons, covers, a rotation) into the app; then, while
 * the app runs, a LaunchRead and a link of the app's scheme open their targets; About shows the version; a token
 * refresh the server refuses ends the request without a loop. Each screen's action bar shows only its own items.
 */
@RunWith(HostRunner.class)
public class WelcomeAndRunningAppTest {

    /**
     * The book id used by both the LaunchRead and the details screen. The LaunchRead only lands on
     * WebstoreDefaultSlideout if the signed-in user does not own this book.
     */
    private static final String BOOK = "b0000003-0000-4000-8000-000000000003";

    @Test
    public void welcomeSignInLinksAboutAndARefusedRefresh() throws Exception {
        // The walker's printed output is thrown away through a null stream. The directory gives
        // this test its own place under target/screens, apart from the preview test's directory.
        ScreenWalker walker = new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/welcome"));
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        // Covers arrive asynchronously. waitUntil only waits and asserts nothing, so the checks
        // that follow are what fail if the screen is not ready.
        waitUntil(() -> shownCovers(welcome) > 0);
        assertLabelled(welcome);
        // The welcome screen shows no action bar items at all. menu() builds the menu through the
        // screen's own callbacks.
        assertTrue(menu(welcome).getVisibleItems().isEmpty());

        // a rotation re-creates the screen from its saved state
        RuntimeEnvironment.setQualifiers("+land");
        // The landscape qualifiers must be set before recreate so that the new instance inflates
        // under the rotated configuration.
        welcome.recreate();
        // Idling runs the queued destroy and re-create, so the old instance is already destroyed
        // when the assertion below checks it.
        shadowOf(Looper.getMainLooper()).idle();
        // Portrait is restored for the rest of the test, so later screens are laid out as before.
        RuntimeEnvironment.setQualifiers("+port");
        assertTrue(welcome.isDestroyed());
        // recreate makes an instance that the test holds no reference to, so the test finds it
        // among the resumed activities. orElseThrow fails the test if no FTEActivity resumed.
        Activity rotated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a instanceof FTEActivity).findFirst().orElseThrow();
        assertLabelled(rotated);

        rotated.findViewById(R.id.ftux_sign_in).performClick();
        // The sign-in click is the only step between the welcome screen and the main screen.
        // followTo brings up the screen that the click started.
        MainNavActivity main = (MainNavActivity) walker.followTo(rotated, MainNavActivity.class);

        // while the app runs: a LaunchRead of a book the user doesn't own opens its store page (the stand-in's
        // account has Google's tax rules off), the library's way in its details, a link of the app's scheme its store page
        Intent read = new Intent(AppLoading.LAUNCH_READ).setPackage(main.getPackageName()).putExtra("ContentID", BOOK);
        // The store page must receive the very ContentID that the LaunchRead carried.
        assertEquals(BOOK, walker.walkTo(read, WebstoreDefaultSlideout.class).getIntent().getStringExtra("ContentID"));
        // Opens the same book's details screen the way the library does, through the navigation
        // helper rather than an intent built here.
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(main, BOOK, true, ContentType.Volume,
                "c7000003-0000-4000-8000-000000000003", "ItemDetails", Origin.NOT_APPLICABLE);
        Activity details = walker.followTo(main, ItemDetailsActivity.class);
        // The title arrives after loading. Because waitUntil asserts nothing, the next line checks
        // it again.
        waitUntil(() -> texts(details.getWindow().getDecorView()).contains("A Short Guide to Home Bread"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("A Short Guide to Home Bread"));
        // The set of item ids allowed on the details action bar. Any visible item outside it fails
        // with its title as the message; items in the set need not all be visible.
        Set<Integer> detailsItems = Set.of(R.id.item_details_overflow_buy, R.id.item_details_overflow_redeem,
                R.id.close_book_menu_item, R.id.add_to_collection, R.id.remove_book_menu_item,
                R.id.mark_as_unread_menu_item, R.id.share_menu_item, R.id.copy_content_id_item);
        for (MenuItem item : menu(details).getVisibleItems()) {
            assertTrue(item.getTitle().toString(), detailsItems.contains(item.getItemId()));
        }
        Activity loading = walker.walkTo(new Intent(Intent.ACTION_VIEW,
                Uri.parse("kobo://store.mirivio.example/us/en/ebook/salt-and-signal")), AppLoading.class);
        Intent store = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainNavActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("http://store.mirivio.example/us/en/ebook/salt-and-signal", store.getDataString());

        // About, from the profile entry's settings, shows the version
        assertTrue(menu(main).performIdentifierAction(R.id.profile_button, 0));
        // The profile action performed on the menu above is expected to start
        // SettingsPrefsActivity, and followTo brings that screen up from main.
        Activity settings = walker.followTo(main, SettingsPrefsActivity.class);
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) ((FragmentActivity) settings)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The preference key comes from a string resource. Idling after the click lets the About
        // dialog be shown before getLatestDialog reads it.
        page.findPreference(settings.getString(R.string.settings_about_kobo_app_key)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog about = ShadowDialog.getLatestDialog();
        // The version label is formatted from a resource. startsWith lets the dialog's text carry
        // more after the version.
        String version = settings.getString(R.string.page_settings_version_lbl, Application.APPLICATION_VERSION);
        assertTrue(texts(about.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(version)));

        // the server refuses the refresh token: the request ends with its 401, without retrying
        SharedPreferences stored = main.getSharedPreferences("AUTH_STATE_STORAGE", Context.MODE_PRIVATE);
        // The stored value is AppAuth's serialized state, read here only to get the current
        // refresh and access tokens.
        AuthState state = AuthState.jsonDeserialize(stored.getString("AUTH_STATE", null));
        // After this revocation, any refresh the app tries is refused; count() sees these as POST
        // /oauth/token -> 400.
        revoke(Application.getAppComponent().urlConfigurationProvider().getUrls().oauth_host, state.getRefreshToken());
        // Replacing the access token inside the stored JSON makes the next request go out with a
        // token the server refuses. commit writes at once, so the request below reads the changed
        // state.
        stored.edit().putString("AUTH_STATE", stored.getString("AUTH_STATE", null)
                .replace(state.getAccessToken(), "expired")).commit();
        // Baselines, because the log keeps every earlier request, including those of other tests.
        long refused = count("/v1/funnelmetrics -> 401");
        long refreshes = count("POST /oauth/token -> 400");
        ExecutorService background = Executors.newSingleThreadExecutor();
        // The blocking call runs on another thread so that waitUntil can keep pumping the main
        // looper while the call waits.
        Future<?> metrics = background.submit(() -> Application.getAppComponent().oneStore().getFunnelMetrics().blockingGet());
        waitUntil(metrics::isDone);
        background.shutdown();
        // waitUntil does not fail on timeout, so completion is asserted separately.
        assertTrue(metrics.isDone());
        // Exactly one more 401 shows that the request ended without being retried. At least one
        // more refused refresh shows that a refresh was tried.
        assertEquals(refused + 1, count("/v1/funnelmetrics -> 401"));
        assertTrue(count("POST /oauth/token -> 400") > refreshes);
    }

    /**
     * Both the sign-in and the create-account buttons must be shown, laid out with a height, and
     * labelled with non-empty text.
     */
    private static void assertLabelled(Activity welcome) {
        for (int id : new int[] {R.id.ftux_sign_in, R.id.ftux_create_account}) {
            TextView button = welcome.findViewById(id);
            assertTrue(button.isShown() && button.getHeight() > 0);
            assertFalse(button.getText().toString().isEmpty());
        }
    }

    /** How many covers the welcome screen's carousel shows: laid out, with an image. */
    private static int shownCovers(Activity welcome) {
        List<View> views = new ArrayList<>();
        // collect flattens the carousel's view tree so that covers at any depth are counted.
        collect(welcome.findViewById(R.id.fte_activity_view_pager), views);
        // The ImageView cast expects each CoverItemView to hold an R.id.cover image. A non-null
        // drawable means its image has loaded.
        return (int) views.stream().filter(v -> v instanceof CoverItemView && v.isShown() && v.getWidth() > 0
                && ((ImageView) v.findViewById(R.id.cover)).getDrawable() != null).count();
    }

    /** A screen's action bar menu, as the screen's own menu callbacks make it. */
    private static MenuBuilder menu(Activity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        // Create and then prepare, in the framework's order, so items hidden in
        // onPrepareOptionsMenu are not counted as visible.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /**
     * Texts of the shown TextViews, in the depth-first order that collect gives.
     */
    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /**
     * A pre-order walk: each view is added before its children, and the root is included.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void revoke(String oauthHost, String token) throws Exception {
        // A form-encoded POST to the host's /revoke path. getResponseCode sends the request, and
        // asserting 200 stops the test here if the revocation fails.
        HttpURLConnection connection = (HttpURLConnection) new URL(oauthHost + "/revoke").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("token=" + URLEncoder.encode(token, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Each round advances the main looper's clock by 250 ms and then sleeps 250 ms of real time,
     * for up to 80 rounds. The final idle runs whatever is due. On timeout it returns without
     * failing.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many of the store stand-in's requests so far end as given ("METHOD /path -> status"). */
    private static long count(String request) throws Exception {
        // The log is re-read on every call. endsWith matches any method, path prefix or query in
        // front of the given ending.
        return Files.readAllLines(Paths.get("target/store-server.log")).stream().filter(l -> l.endsWith(request)).count();
    }
}
