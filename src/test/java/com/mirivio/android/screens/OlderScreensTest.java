package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.phone.AccountSettingsActivity;
import com.mirivio.android.screens.phone.FacebookAccountSettingsActivity;
import com.mirivio.android.screens.phone.KoboAccountSettingsActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Screens of another version brought back from src/unbuilt, started as declared in the manifest: each opens for a
 * signed-in user. One test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class OlderScreensTest {

    @Test
    public void olderScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        blueFteShowsItsMessageAndGotItStoresItAsShown();
        applicationSettingsTurnsShowWhileReadingOffWithTheLastNotificationType();
        accountScreensShowTheSignedInAccount();
    }

    /** The FTE shows its message; its last "got it" closes it and stores it as shown. */
    private static void blueFteShowsItsMessageAndGotItStoresItAsShown() {
        Intent intent = new Intent().putExtra("fte_type_id", BlueFTEActivity.BlueFteType.ALL_FRAGMENT);
        BlueFTEActivity fte = Robolectric.buildActivity(BlueFTEActivity.class, intent).setup().get();
        TextView title = fte.findViewById(R.id.my_books_animation_title);
        assertEquals(fte.getString(R.string.all_items_fte_title), title.getText().toString());

        fte.findViewById(R.id.bluefte_button).performClick();
        assertTrue(fte.isFinishing());
        assertTrue(SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_ALL_ITEMS_FTE.get());
    }

    /** "Show while reading" is turned off once the three Reading Life notification types are all off. */
    private static void applicationSettingsTurnsShowWhileReadingOffWithTheLastNotificationType() {
        ApplicationSettingsActivity settings = Robolectric.buildActivity(ApplicationSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBoxPreference showWhileReading = checkBox(settings, R.string.rl_notifications_preference_show_while_reading);
        assertTrue(showWhileReading.isEnabled());

        for (int key : new int[]{R.string.rl_notifications_preference_new_awards,
                R.string.rl_notifications_preference_new_library_items, R.string.rl_notifications_preference_events}) {
            CheckBoxPreference box = checkBox(settings, key);
            box.getOnPreferenceChangeListener().onPreferenceChange(box, false);
        }
        assertFalse(showWhileReading.isEnabled());
        assertFalse(showWhileReading.isChecked());
    }

    /**
     * The account overview shows the signed-in account and opens the Kobo account screen, which shows it too; the
     * Facebook account screen shows that Facebook is not signed in.
     */
    private static void accountScreensShowTheSignedInAccount() {
        String email = Application.getAppComponent().userProvider().getUser().getEmailAddress();
        AccountSettingsActivity overview = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        Preference kobo = overview.findPreference(overview.getString(R.string.kobo_account_preference_title));
        assertEquals(email, kobo.getSummary());
        kobo.getOnPreferenceClickListener().onPreferenceClick(kobo);

        Intent next = shadowOf(overview).getNextStartedActivity();
        KoboAccountSettingsActivity account = Robolectric.buildActivity(KoboAccountSettingsActivity.class, next).setup().get();
        assertEquals(email, account.findPreference(account.getString(R.string.signed_in_as_preference_title)).getSummary());

        FacebookAccountSettingsActivity facebook = Robolectric.buildActivity(FacebookAccountSettingsActivity.class).setup().get();
        assertEquals(facebook.getString(R.string.not_signed_in),
                facebook.findPreference(facebook.getString(R.string.signed_in_as_preference_title)).getTitle());
    }

    private static CheckBoxPreference checkBox(ApplicationSettingsActivity settings, int key) {
        return (CheckBoxPreference) settings.findPreference(settings.getString(key));
    }
}
