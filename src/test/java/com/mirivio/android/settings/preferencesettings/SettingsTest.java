package com.mirivio.android.settings.preferencesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A signed-in user's settings page: the colour mode chosen in its list is stored, applied and shown again when the
 * page opens anew; its delete-account entry leads through the info step, the other-accounts question (which needs an
 * answer) and the confirmation (which lists the library's two books and scrolls to its button) that sends
 * POST v1/user/requestaccountdeletion, to the result with the request's date, which a later visit shows alone. Each
 * step shows alone, with its words and icons, and a tap reaches only the step shown.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        String mail = Uri.decode(shadowOf(again).getNextStartedActivity().getDataString());
        String osLine = again.getString(R.string.feedback_email_os_version_text, Build.VERSION.RELEASE).replace("\n", "<br>");
        assertTrue(mail, mail.contains("<br>" + osLine + again.getString(R.string.feedback_email_device_model_text, "")
                .replace("\n", "")));

        // two books in the library, which the confirmation lists
        LibrarySyncManager sync = Application.getAppComponent().librarySyncManager();
        waitUntil(() -> Application.getAppComponent().settingsHelper().hasCompletedSuccessfulLibrarySync()
                && !sync.isSyncInProgress(), 120);
        for (String book : new String[] {"b0000003-0000-4000-8000-000000000003", "b0000005-0000-4000-8000-000000000005"}) {
            Volume volume = new Volume();
            volume.setId(book);
            BookAdder.INSTANCE.addBookWith3gConfirmationDialog(new AddContentContextBuilder(main, volume, 3).build());
            waitUntil(() -> Application.getAppComponent().contentProvider().getLibraryItem(book) != null, 120);
        }

        // delete account, from its entry in the settings
        page.findPreference(again.getString(R.string.delete_account_title)).performClick();
        DeleteAccountActivity delete = (DeleteAccountActivity) walker.followTo(again, DeleteAccountActivity.class);
        // the info step: its words and its close icon
        View info = view(delete, "info", R.id.delete_account_button);
        assertFalse(((TextView) view(delete, "info", R.id.delete_account_what_will_be_deleted_description)).getText().toString()
                .isBlank());
        assertFalse(((TextView) view(delete, "info", R.id.delete_account_contact_us)).getText().toString().isBlank());
        assertIcon(view(delete, "info", R.id.dismiss_button));
        screenshot(delete, "delete-1-info");
        Rect infoButton = onScreen(info);
        click(delete, "info", R.id.delete_account_button);

        // the other-accounts step shows alone, with its header, its question and the hint its answer needs
        view(delete, "other_rakuten_account", R.id.delete_account_continue_button);
        shadowOf(Looper.getMainLooper()).idle();
        View other = delete.getSupportFragmentManager().findFragmentByTag("other_rakuten_account").getView();
        screenshot(delete, "delete-2-other-accounts");
        assertFalse("the info step shows under the next", info.isShown());
        ScreenWalker.assertApart(view(delete, "other_rakuten_account", R.id.back_button),
                view(delete, "other_rakuten_account", R.id.step_counter_text_view),
                view(delete, "other_rakuten_account", R.id.cancel_button));
        assertTrue(words(other).toString(), words(other).stream().anyMatch(w -> w.endsWith("?")));
        // a tap where the info step's button was, with no answer given, stays on the step
        tapWhereThisStepTakesNothing(delete, infoButton, other);
        assertNull(delete.getSupportFragmentManager().findFragmentByTag("confirm_deletion"));
        // continuing without an answer shows the hint and stays
        click(delete, "other_rakuten_account", R.id.delete_account_continue_button);
        View hint = view(delete, "other_rakuten_account", R.id.required_response_layout);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertFalse(words(hint).isEmpty());
        assertNull(delete.getSupportFragmentManager().findFragmentByTag("confirm_deletion"));
        ((RadioButton) view(delete, "other_rakuten_account", R.id.other_rakuten_radio_group_option_1)).setChecked(true);
        Rect continueButton = onScreen(view(delete, "other_rakuten_account", R.id.delete_account_continue_button));
        click(delete, "other_rakuten_account", R.id.delete_account_continue_button);

        // the confirmation: its header row, explanation, final words and button one under another, each with a height
        View confirm = view(delete, "confirm_deletion", R.id.confirm_delete_button);
        shadowOf(Looper.getMainLooper()).idle();
        View confirmation = delete.getSupportFragmentManager().findFragmentByTag("confirm_deletion").getView();
        waitUntil(() -> confirmation.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 60);
        assertEquals(2, ((ViewGroup) confirmation.findViewById(R.id.books_container)).getChildCount());
        screenshot(delete, "delete-3-confirmation");
        ScreenWalker.assertApart(confirmation.findViewById(R.id.back_button), confirmation.findViewById(R.id.step_counter_text_view),
                confirmation.findViewById(R.id.cancel_button));
        // the user scrolls down to the button, which has its whole height
        swipeUp(delete);
        screenshot(delete, "delete-4-confirmation-scrolled");
        Rect button = onScreen(confirm);
        assertTrue("Confirm delete " + button,
                button.height() >= 40 && button.bottom <= confirmation.getRootView().getHeight());
        ScreenWalker.assertApart(confirmation.findViewById(R.id.step_counter_text_view),
                confirmation.findViewById(R.id.delete_account_explain), confirmation.findViewById(R.id.delete_account_final_confirm), confirm);
        // a tap where the other-accounts step's Continue was does nothing
        long requests = count("POST /v1/user/requestaccountdeletion -> 200");
        tapWhereThisStepTakesNothing(delete, continueButton, confirmation);
        assertNull(delete.getSupportFragmentManager().findFragmentByTag("result"));
        click(delete, "confirm_deletion", R.id.confirm_delete_button);
        TextView date = (TextView) view(delete, "result", R.id.current_date_text);
        assertEquals(requests + 1, count("POST /v1/user/requestaccountdeletion -> 200"));
        assertFalse(date.getText().toString().startsWith("01 January 1970"));
        // the result shows alone, with words beside the date and its dismiss icon
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(delete, "delete-5-result");
        assertFalse("the confirmation shows under the result", confirmation.isShown());
        assertTrue(words(delete.getSupportFragmentManager().findFragmentByTag("result").getView()).size() >= 2);
        assertIcon(view(delete, "result", R.id.dismiss_button));

        // the request is remembered: the page opens on the result
        Application.getAppComponent().navigationHelper().goToDeleteAccountPage(delete);
        DeleteAccountActivity later = (DeleteAccountActivity) walker.followTo(delete, DeleteAccountActivity.class);
        view(later, "result", R.id.current_date_text);
        assertNull(later.getSupportFragmentManager().findFragmentByTag("info"));
    }

    /** Turned on its second step, the delete-account page stays on that step, whose Continue leads to the confirmation. */
    @Test
    public void deleteAccountTurnedMidwayStaysOnItsStep() throws Exception {
        SignIn.newUser();
        ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity(DeleteAccountActivity.class).setup();
        click(controller.get(), "info", R.id.delete_account_button);
        view(controller.get(), "other_rakuten_account", R.id.delete_account_continue_button);
        DeleteAccountActivity turned = controller.recreate().get();
        waitUntil(() -> false, 8);
        assertTrue("the info step shows again", turned.getSupportFragmentManager().findFragmentByTag("info").isHidden());
        ((RadioButton) view(turned, "other_rakuten_account", R.id.other_rakuten_radio_group_option_1)).setChecked(true);
        click(turned, "other_rakuten_account", R.id.delete_account_continue_button);
        view(turned, "confirm_deletion", R.id.confirm_delete_button);
    }

    /** The info step's view built again, as on coming back from the back stack, still leads to the next step. */
    @Test
    public void deleteAccountInfoBuiltAgainStillLeadsOn() throws Exception {
        SignIn.newUser();
        DeleteAccountActivity page = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        view(page, "info", R.id.delete_account_button);
        Fragment info = page.getSupportFragmentManager().findFragmentByTag("info");
        page.getSupportFragmentManager().beginTransaction().detach(info).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(info).commitNow();
        click(page, "info", R.id.delete_account_button);
        view(page, "other_rakuten_account", R.id.delete_account_continue_button);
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

    /** An icon shown with a size and a picture. */
    private static void assertIcon(View icon) {
        Drawable picture = ((ImageView) icon).getDrawable();
        assertTrue(onScreen(icon).toString(), icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        assertTrue(picture != null && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0);
    }

    /** The words shown in the view's tree, other than on buttons. */
    private static List<String> words(View view) {
        List<String> words = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && !(view instanceof Button)
                && !((TextView) view).getText().toString().isBlank()) {
            words.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words.addAll(words(((ViewGroup) view).getChildAt(i)));
        }
        return words;
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The step's views that take taps, with their place on the screen. */
    private static void tappable(View view, List<Rect> into) {
        if (view.isShown() && view.isClickable()) {
            into.add(onScreen(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tappable(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** A user's tap, a second after the last, inside the given place where nothing of the shown step takes taps. */
    private static void tapWhereThisStepTakesNothing(Activity page, Rect place, View step) {
        List<Rect> taken = new ArrayList<>();
        tappable(step, taken);
        int x = place.centerX();
        int y = place.centerY();
        for (int px = place.left + 2; px < place.right; px += 4) {
            for (int py = place.top + 2; py < place.bottom; py += 4) {
                int fx = px;
                int fy = py;
                if (taken.stream().noneMatch(r -> r.contains(fx, fy))) {
                    x = px;
                    y = py;
                    px = place.right;
                    break;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A user's finger drawn up the middle of the screen. */
    private static void swipeUp(Activity page) {
        View root = page.getWindow().getDecorView();
        float x = root.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, root.getHeight() * 0.8f, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, root.getHeight() * (0.8f - i * 0.06f), 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, root.getHeight() * 0.2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void screenshot(Activity page, String name) throws IOException {
        View root = page.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens/settings").mkdirs();
        try (FileOutputStream png = new FileOutputStream("target/screens/settings/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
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
