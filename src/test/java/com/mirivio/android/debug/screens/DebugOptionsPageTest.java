package com.mirivio.android.debug.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.tasteprofile2014.TasteProfileLandingActivity;
import com.mirivio.android.tasteprofile2014.TasteProfileQuestion;
import com.mirivio.android.tasteprofile2014.TasteProfileQuestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.PrintStream;

/**
 * The debug options page, opened through the app's navigation (the hidden debug menu item's call): the library
 * sync timeout it shows in minutes is stored in milliseconds when the page pauses and shown again; a value that is not
 * a number stores the 5-minute default.
 */
@RunWith(HostRunner.class)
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
     * The Taste Profile 2014 entry of the debug page opens its page; launching the taste profile there opens the
     * landing screen, whose start button opens the questions: the first question shows, and "see another" moves on.
     */
    @Test
    public void tasteProfile2014OpensTheQuestionsAndSkipsToTheNextOne() throws Exception {
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/debug"));
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        ActivityController<DebugOptionsPage> debug = open(welcome);
        Intent entry = null;
        androidx.preference.PreferenceScreen screen = fragment(debug).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (welcome.getString(R.string.debug_page_taste_profile2014_debug_options_page).equals(String.valueOf(screen.getPreference(i).getTitle()))) {
                entry = screen.getPreference(i).getIntent();
            }
        }

        Activity page = Robolectric.buildActivity(TasteProfile2014DebugOptionsPage.class, entry).setup().get();
        android.preference.Preference launch = ((android.preference.PreferenceFragment) page.getFragmentManager()
                .findFragmentById(R.id.fragment_container)).findPreference(page.getString(R.string.taste_profile_launch_key));
        launch.getOnPreferenceClickListener().onPreferenceClick(launch);

        Activity landing = Robolectric.buildActivity(TasteProfileLandingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        landing.findViewById(R.id.taste_profile_landing_start).performClick();
        Activity questions = Robolectric.buildActivity(TasteProfileQuestionsActivity.class,
                shadowOf(landing).getNextStartedActivityForResult().intent).setup().get();

        TextView question = questions.findViewById(R.id.taste_profile_questions_prompt_caption);
        assertEquals(TasteProfileQuestion.ONE.getQuestion(), question.getText().toString());
        questions.findViewById(R.id.taste_profile_questions_see_another).performClick();
        assertEquals(TasteProfileQuestion.TWO.getQuestion(), question.getText().toString());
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
}
