package com.mirivio.android.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.help.lantemex.KoboFixer;
import com.mirivio.android.help.lantemex.LanteMexAPI;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsActivity;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsSlideOutActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The slide-out pages of the help and settings (declared screens): each help action, started the way the app's
 * navigation starts it, shows its page under the page's title (the help page's feedback row starts the feedback
 * e-mail, its help-page row opens the help site); the settings slide-out, and the settings screen the profile button opens, show the settings page.
 */
@RunWith(HostRunner.class)
public class SlideOutPagesTest {

    @Test
    public void helpPagesAndSettingsOpen() throws Exception {
        MainNavActivity main = SignIn.newUser();
        HelpSlideOutActivity.Action[] actions = {HelpSlideOutActivity.Action.LAUNCH_HELP_SCREEN,
                HelpSlideOutActivity.Action.LAUNCH_DIAGNOSTIC_INFO_SCREEN, HelpSlideOutActivity.Action.LAUNCH_HELP_NOTIFICATIONS_SCREEN};
        Class<?>[] pages = {HelpPrefsFragment.class, DiagnosticInfoFragment.class, HelpNotificationListFragment.class};
        for (int i = 0; i < actions.length; i++) {
            HelpSlideOutActivity help = Robolectric.buildActivity(HelpSlideOutActivity.class,
                    Application.getAppComponent().navigationHelper().getLaunchHelpPageIntent(main, actions[i], null)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = help.getFragmentManager().findFragmentById(R.id.movable_content);
            assertEquals(pages[i], page.getClass());
            assertNotNull(page.getView());
            assertEquals(((SlideOutFragmentInterface) page).getTitle(), help.getSupportActionBar().getTitle());
            assertPageBodyUnderToolbar(help, page.getView());
            if (page instanceof HelpPrefsFragment) {
                // the help page's feedback row starts the feedback e-mail
                Preference feedback = ((HelpPrefsFragment) page).findPreference(help.getString(R.string.pref_key_app_feedback));
                feedback.performClick(((HelpPrefsFragment) page).getPreferenceScreen());
                Intent mail = shadowOf(help).getNextStartedActivity();
                assertEquals(Intent.ACTION_SENDTO, mail.getAction());
                assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:" + help.getString(R.string.feedback_email) + "?"));
                // its help-page row opens the help site's address in the browser
                Preference site = ((HelpPrefsFragment) page).findPreference(help.getString(R.string.pref_key_help_page));
                site.performClick(((HelpPrefsFragment) page).getPreferenceScreen());
                Intent web = shadowOf(help).getNextStartedActivity();
                assertEquals(web.getDataString(), "https", web.getData().getScheme());
                ResolveInfo browser = help.getPackageManager().resolveActivity(web, 0);
                assertEquals(web.getDataString(), ScreenWalker.BROWSER_PACKAGE, browser == null ? null : browser.activityInfo.packageName);
            }
        }

        // A notification's clear-data fix whose confirmation is cancelled answers with the fix's cancel action.
        boolean[] cancelled = {false};
        KoboFixer.handleMessage(main, LanteMexAPI.MessageType.FIX, 1, "clear_data_app=" + main.getPackageName(), null,
                null, () -> cancelled[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);

        SettingsPrefsSlideOutActivity settings = Robolectric.buildActivity(SettingsPrefsSlideOutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment page = settings.getSupportFragmentManager().findFragmentById(R.id.movable_content);
        assertEquals(SettingsPreferenceFragment.class, page.getClass());
        assertNotNull(page.getView());
        assertPageBodyUnderToolbar(settings, page.getView());

        // The debug page, as the navigation opens it (a page of AbstractFragmentContainerActivity).
        Application.getAppComponent().navigationHelper().goToDebugOptionsPage(main);
        DebugOptionsPage debug = Robolectric.buildActivity(DebugOptionsPage.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertPageBodyUnderToolbar(debug, debug.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView());

        // The settings screen, as the main screen's profile button opens it.
        Application.getAppComponent().navigationHelper().launchSettingsPage(main);
        SettingsPrefsActivity prefs = Robolectric.buildActivity(SettingsPrefsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertPageBodyUnderToolbar(prefs, prefs.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView());
    }

    /** The page's body fills the room under the toolbar, and the page's own view has a height in it. */
    private static void assertPageBodyUnderToolbar(Activity screen, View pageView) {
        Rect toolbar = bounds(screen.findViewById(R.id.fragment_container_toolbar));
        Rect body = bounds(screen.findViewById(R.id.fragment_container));
        assertTrue(toolbar + " over " + body, toolbar.height() > 0 && body.top >= toolbar.bottom);
        assertTrue(body.toShortString(), body.height() > screen.getWindow().getDecorView().getHeight() / 2);
        assertTrue(pageView.getHeight() > 0);
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
