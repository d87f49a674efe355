package com.mirivio.android.settings.preferencesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A signed-in user's settings page: the colour mode chosen in its list is stored, applied and shown again when the
 * page opens anew; its delete-account entry leads through the info step, the other-accounts question (which needs an
 * answer) and the confirmation that sends POST v1/user/requestaccountdeletion, to the result with the request's date,
 * which a later visit shows alone.
 */
@RunWith(HostRunner.class)
public class SettingsTest {

    @After
    public void followTheSystemAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void colourModeIsStoredAndShownAgainAndDeleteAccountSendsTheRequest() throws Exception {
        MainNavActivity main = SignIn.newUser();
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/settings"));
        Application.getAppComponent().navigationHelper().launchSettingsPage(main);
        Activity settings = walker.followTo(main, SettingsPrefsActivity.class);

        choose(preferences(settings).findPreference(settings.getString(R.string.dark_mode_key)), 1);
        String off = settings.getString(R.string.dark_mode_off);
        assertEquals(off, SettingsProvider.StringPrefs.SETTINGS_DARK_MODE.get());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        Application.getAppComponent().navigationHelper().launchSettingsPage(main);
        Activity again = walker.followTo(main, SettingsPrefsActivity.class);
        SettingsPreferenceFragment page = preferences(again);
        assertEquals(off, ((ListPreference) page.findPreference(again.getString(R.string.dark_mode_key))).getValue());

        // send feedback: the e-mail's body (lines turned into <br> in the mailto address) has one line per item
        page.findPreference(again.getString(R.string.help_dialog_feedback_title)).performClick();
        String mail = shadowOf(again).getNextStartedActivity().getDataString();
        String osLine = again.getString(R.string.feedback_email_os_version_text, Build.VERSION.RELEASE).replace("\n", "<br>");
        assertTrue(mail, mail.contains("<br>" + osLine + again.getString(R.string.feedback_email_device_model_text, "")
                .replace("\n", "")));

        // delete account, from its entry in the settings
        page.findPreference(again.getString(R.string.delete_account_title)).performClick();
        DeleteAccountActivity delete = (DeleteAccountActivity) walker.followTo(again, DeleteAccountActivity.class);
        click(delete, "info", R.id.delete_account_button);
        // continuing without an answer shows the hint and stays
        click(delete, "other_rakuten_account", R.id.delete_account_continue_button);
        assertEquals(View.VISIBLE, view(delete, "other_rakuten_account", R.id.required_response_layout).getVisibility());
        assertNull(delete.getSupportFragmentManager().findFragmentByTag("confirm_deletion"));
        ((RadioButton) view(delete, "other_rakuten_account", R.id.other_rakuten_radio_group_option_1)).setChecked(true);
        click(delete, "other_rakuten_account", R.id.delete_account_continue_button);

        // the confirmation: its header row, explanation, final words and button one under another, each with a height
        View confirm = view(delete, "confirm_deletion", R.id.confirm_delete_button);
        shadowOf(Looper.getMainLooper()).idle();
        View confirmation = delete.getSupportFragmentManager().findFragmentByTag("confirm_deletion").getView();
        ScreenWalker.assertApart(confirmation.findViewById(R.id.back_button), confirmation.findViewById(R.id.step_counter_text_view),
                confirmation.findViewById(R.id.cancel_button));
        ScreenWalker.assertApart(confirmation.findViewById(R.id.step_counter_text_view),
                confirmation.findViewById(R.id.delete_account_explain), confirmation.findViewById(R.id.delete_account_final_confirm), confirm);
        long requests = count("POST /v1/user/requestaccountdeletion -> 200");
        click(delete, "confirm_deletion", R.id.confirm_delete_button);
        TextView date = (TextView) view(delete, "result", R.id.current_date_text);
        assertEquals(requests + 1, count("POST /v1/user/requestaccountdeletion -> 200"));
        assertFalse(date.getText().toString().startsWith("01 January 1970"));

        // the request is remembered: the page opens on the result
        Application.getAppComponent().navigationHelper().goToDeleteAccountPage(delete);
        DeleteAccountActivity later = (DeleteAccountActivity) walker.followTo(delete, DeleteAccountActivity.class);
        view(later, "result", R.id.current_date_text);
        assertNull(later.getSupportFragmentManager().findFragmentByTag("info"));
    }

    private static SettingsPreferenceFragment preferences(Activity settings) {
        return (SettingsPreferenceFragment) ((FragmentActivity) settings).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    /** Opens the list's dialog and picks the entry at the given place, as a user does. */
    private static void choose(ListPreference list, int entry) throws InterruptedException {
        list.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, entry, entry);
        waitUntil(() -> false, 4);
    }

    /** A user's click, a second after the last (the buttons ignore a second click within one). */
    private static void click(DeleteAccountActivity page, String step, int id) throws InterruptedException {
        View button = view(page, step, id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the given step's screen, once that step shows. */
    private static View view(DeleteAccountActivity page, String step, int id) throws InterruptedException {
        waitUntil(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentByTag(step);
            return f != null && f.getView() != null && f.getView().findViewById(id) != null;
        }, 60);
        Fragment fragment = page.getSupportFragmentManager().findFragmentByTag(step);
        assertTrue("the step " + step + " never showed", fragment != null && fragment.getView() != null);
        return fragment.getView().findViewById(id);
    }

    private static void waitUntil(BooleanSupplier done, int quarterSeconds) throws InterruptedException {
        for (int i = 0; i < quarterSeconds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
    }

    private static long count(String request) throws Exception {
        return Files.readAllLines(Paths.get("target/store-server.log")).stream().filter(l -> l.endsWith(request)).count();
    }
}
