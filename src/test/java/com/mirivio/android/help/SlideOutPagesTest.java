package com.mirivio.android.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsSlideOutActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The slide-out pages of the help and settings (declared screens): each help action, started the way the app's
 * navigation starts it, shows its page under the page's title; the settings slide-out shows the settings page.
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
        }

        SettingsPrefsSlideOutActivity settings = Robolectric.buildActivity(SettingsPrefsSlideOutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment page = settings.getSupportFragmentManager().findFragmentById(R.id.movable_content);
        assertEquals(SettingsPreferenceFragment.class, page.getClass());
        assertNotNull(page.getView());
    }
}
