package com.mirivio.android.debug.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.RateAppDialog;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.tasteprofile.TasteProfileActivity;
import com.mirivio.android.tasteprofile.TasteProfileOverview;
import com.mirivio.android.tasteprofile2014.TasteProfileLandingActivity;
import com.mirivio.android.tasteprofile2014.TasteProfileQuestion;
import com.mirivio.android.tasteprofile2014.TasteProfileQuestionsActivity;
import com.mirivio.android.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.PrintStream;

/**
 * The debug options page, opened through the app's navigation (the hidden debug menu item's call): the library
 * sync timeout it shows in minutes is stored in milliseconds when the page pauses and shown again; a value that is not
 * a number stores the 5-minute default.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device measures it, for the checks of what fits
public class DebugOptionsPageTest {

    @Test
    public void librarySyncTimeoutIsStoredInMillisecondsAndShownAgain() throws Exception {
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/debug"));
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);

        ActivityController<DebugOptionsPage> page = open(welcome);
        timeout(page).setText("7");
        page.pause().stop();
        assertEquals(7 * 60_000L, (long) SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.get());

        ActivityController<DebugOptionsPage> again = open(welcome);
        assertEquals("7", timeout(again).getText());
        timeout(again).setText("soon");
        again.pause();
        assertEquals(300_000L, (long) SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.get());
    }

    /**
     * A server switch made while the debug page is open clears the local data when the page pauses, once: a later
     * pause of the page, on the same server, clears nothing.
     */
    @Test
    public void serverSwitchClearsLocalDataOnceOnTheNextPause() throws Exception {
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/debug"));
        ActivityController<DebugOptionsPage> page = open(walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class));
        Application.getAppComponent().debugPrefs().setServerName(
                page.get().getResources().getStringArray(R.array.page_settings_server_options_server_types)[1]);
        page.pause();
        assertEquals(1, localDataClearsAfterBackgroundWork());
        page.resume().pause();
        assertEquals(1, localDataClearsAfterBackgroundWork());
    }

    /**
     * The debug page's rate-dialog entry shows the rate dialog: its four actions have their words and stand apart,
     * under its title; "rate now" closes it, records the rating and opens the app's store page.
     */
    @Test
    public void rateDialogShowsItsFourActions() throws Exception {
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/debug"));
        ActivityController<DebugOptionsPage> page = open(walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class));
        androidx.preference.Preference entry = fragment(page).findPreference(page.get().getString(R.string.show_please_rate_dialog));
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) page.get().getFragmentManager().findFragmentByTag("RateAppDialog");
        View view = dialog.getView();
        View[] actions = {view.findViewById(R.id.rate_now), view.findViewById(R.id.give_feedback),
                view.findViewById(R.id.never_ask_again), view.findViewById(R.id.ask_me_later)};
        for (View action : actions) {
            assertTrue(((TextView) action).getText().length() > 0);
        }
        ScreenWalker.assertApart(actions);
        // the question it asks shows as its title, above its actions
        TextView title = dialog.getDialog().getWindow().getDecorView().findViewById(android.R.id.title);
        assertTrue(title != null && title.isShown() && title.getHeight() > 0);
        assertEquals(StringUtil.INSTANCE.getStringWithAppName(R.string.rate_app_dialog_title), title.getText().toString());
        // whole, on as many lines as it needs
        assertEquals(title.getLineCount() + " lines", 0, title.getLayout().getEllipsisCount(title.getLineCount() - 1));
        assertTrue(bounds(title) + " " + bounds(actions[0]), bounds(title).bottom <= bounds(actions[0]).top);
        actions[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isAdded() && shadowOf(page.get()).getNextStartedActivity() != null);
        assertEquals(RateAppDialog.RatingDialogStatus.RATED,
                RateAppDialog.RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get()));
    }

    /**
     * The Taste Profile 2014 entry of the debug page opens its page; launching the taste profile there opens the
     * landing screen, whose start button opens the questions: the first question shows, and "see another" moves on.
     */
    @Test
    public void tasteProfile2014OpensTheQuestionsAndSkipsToTheNextOne() throws Exception {
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/debug"));
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        ActivityController<DebugOptionsPage> debug = open(welcome);
        Activity page = Robolectric.buildActivity(TasteProfile2014DebugOptionsPage.class,
                entry(debug, R.string.debug_page_taste_profile2014_debug_options_page)).setup().get();
        click(page, R.string.taste_profile_launch_key);

        Activity landing = Robolectric.buildActivity(TasteProfileLandingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        landing.findViewById(R.id.taste_profile_landing_start).performClick();
        Activity questions = Robolectric.buildActivity(TasteProfileQuestionsActivity.class,
                shadowOf(landing).getNextStartedActivityForResult().intent).setup().get();

        TextView question = questions.findViewById(R.id.taste_profile_questions_prompt_caption);
        assertEquals(TasteProfileQuestion.ONE.getQuestion(), question.getText().toString());
        // The question, its search box and "see another" each show, one under the other.
        shadowOf(Looper.getMainLooper()).idle();
        Rect caption = bounds(question);
        Rect search = bounds(questions.findViewById(R.id.taste_profile_questions_search_box));
        Rect another = bounds(questions.findViewById(R.id.taste_profile_questions_see_another));
        assertTrue(caption + " " + search + " " + another, caption.height() > 0 && search.height() > 0
                && another.height() > 0 && caption.bottom <= search.top && search.bottom <= another.top);
        questions.findViewById(R.id.taste_profile_questions_see_another).performClick();
        assertEquals(TasteProfileQuestion.TWO.getQuestion(), question.getText().toString());
    }

    /**
     * The Taste Profile entry of the debug page opens its page; launching the taste profile there starts the overview
     * by its action, whose start button opens the rating screen with its two columns.
     */
    @Test
    public void tasteProfileOverviewStartsTheRatingScreen() throws Exception {
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/debug"));
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        Activity page = Robolectric.buildActivity(TasteProfileDebugOptionsPage.class,
                entry(open(welcome), R.string.debug_page_taste_profile_debug_options_page)).setup().get();
        click(page, R.string.launch_taste_profile_key);

        Intent toOverview = shadowOf(page).getNextStartedActivity();
        assertEquals(TasteProfileOverview.TASTE_PROFILE_LAUNCH_ACTION, toOverview.getAction());
        Activity overview = Robolectric.buildActivity(TasteProfileOverview.class, toOverview).setup().get();
        overview.findViewById(R.id.tasteStartButton).performClick();

        Activity rating = Robolectric.buildActivity(TasteProfileActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        TextView dislike = rating.findViewById(R.id.leftColumn).findViewById(R.id.columnTitle);
        TextView like = rating.findViewById(R.id.rightColumn).findViewById(R.id.columnTitle);
        assertEquals(rating.getString(R.string.taste_profile_category_nolike), dislike.getText().toString());
        assertEquals(rating.getString(R.string.taste_profile_category_like), like.getText().toString());
    }

    /** How often the local data was cleared, once the work that a pause hands to background threads has had 5 seconds. */
    private static long localDataClearsAfterBackgroundWork() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.mirivio.android.helpers.LocalDataHelper.ClearLocalData".equals(intent.getAction())).count();
    }

    private static Intent entry(ActivityController<DebugOptionsPage> debug, int title) {
        androidx.preference.PreferenceScreen screen = fragment(debug).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (debug.get().getString(title).equals(String.valueOf(screen.getPreference(i).getTitle()))) {
                return screen.getPreference(i).getIntent();
            }
        }
        throw new AssertionError("the debug page has no entry " + debug.get().getString(title));
    }

    private static void click(Activity page, int key) {
        android.preference.Preference preference = ((android.preference.PreferenceFragment) page.getFragmentManager()
                .findFragmentById(R.id.fragment_container)).findPreference(page.getString(key));
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    private static ActivityController<DebugOptionsPage> open(Activity from) {
        Application.getAppComponent().navigationHelper().goToDebugOptionsPage(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DebugOptionsPage.class, intent).setup();
    }

    private static EditTextPreference timeout(ActivityController<DebugOptionsPage> page) {
        return fragment(page).findPreference(page.get().getString(R.string.library_sync_timeout_text));
    }

    private static PreferenceFragmentCompat fragment(ActivityController<DebugOptionsPage> page) {
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                return (PreferenceFragmentCompat) f;
            }
        }
        throw new AssertionError("the debug page shows no preferences");
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
