package com.mirivio.android.debug.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;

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

    private static ActivityController<DebugOptionsPage> open(Activity from) {
        Application.getAppComponent().navigationHelper().goToDebugOptionsPage(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DebugOptionsPage.class, intent).setup();
    }

    private static EditTextPreference timeout(ActivityController<DebugOptionsPage> page) {
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                return ((PreferenceFragmentCompat) f).findPreference(page.get().getString(R.string.library_sync_timeout_text));
            }
        }
        throw new AssertionError("the debug page shows no preferences");
    }
}
