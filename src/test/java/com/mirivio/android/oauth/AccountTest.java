package com.mirivio.android.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.reactnative.modules.KoboPlusModule;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import net.openid.appauth.AuthState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * A signed-in user's token and session: one refresh is scheduled, due before the token expires, and runs once when due;
 * KoboOauthAuthenticator refreshes a token the server no longer takes (a 401) and the request goes through; the Kobo
 * Plus page's module gets the user a fresh store token; signing out from Settings revokes the token and leaves an
 * anonymous user.
 */
@RunWith(HostRunner.class)
@Config(instrumentedPackages = "androidx.work") // WorkManager keeps the host's time, as the app's looper does
public class AccountTest {

    @Test
    public void refreshIsScheduledStaleTokenIsRefreshedOnA401AndSignOutClearsTheUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        AppComponent app = Application.getAppComponent();
        SharedPreferences stored = main.getSharedPreferences("AUTH_STATE_STORAGE", Context.MODE_PRIVATE);

        // signing in scheduled one token refresh, due before the access token (an hour at the stand-in) expires
        List<WorkInfo> scheduled = refreshes(main);
        assertEquals(1, scheduled.size());
        long delay = scheduled.get(0).getInitialDelayMillis();
        assertTrue(String.valueOf(delay), delay > 0 && delay < TimeUnit.HOURS.toMillis(1));
        // when it is due it runs once, and the refreshed token is stored
        long due = count("POST /oauth/token -> 200");
        String before = stored.getString("AUTH_STATE", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
        waitUntil(() -> !before.equals(stored.getString("AUTH_STATE", null)));
        assertEquals(due + 1, count("POST /oauth/token -> 200"));
        String signedIn = AuthState.jsonDeserialize(stored.getString("AUTH_STATE", null)).getAccessToken();

        // the server no longer knows the stored access token
        stored.edit().putString("AUTH_STATE", stored.getString("AUTH_STATE", null).replace(signedIn, "expired")).commit();
        long refused = count("/v1/funnelmetrics -> 401");
        long refreshed = count("POST /oauth/token -> 200");
        ExecutorService background = Executors.newSingleThreadExecutor();
        Future<?> metrics = background.submit(() -> app.oneStore().getFunnelMetrics().blockingGet());
        waitUntil(metrics::isDone);
        assertNotNull(metrics.get());
        background.shutdown();
        assertEquals(refused + 1, count("/v1/funnelmetrics -> 401"));
        assertEquals(refreshed + 1, count("POST /oauth/token -> 200"));
        AuthState fresh = AuthState.jsonDeserialize(stored.getString("AUTH_STATE", null));
        assertTrue(fresh.isAuthorized());
        assertNotEquals("expired", fresh.getAccessToken());
        assertNotEquals(signedIn, fresh.getAccessToken());
        // the new token's refresh takes the place of the one scheduled before
        assertEquals(1, refreshes(main).size());

        koboPlusModuleGivesTheSignedInUserAFreshToken(main);

        // sign out from Settings, confirmed in its dialog
        long revoked = count("POST /oauth/revoke -> 200");
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/account"));
        app.navigationHelper().launchSettingsPage(main);
        Activity settings = walker.followTo(main, SettingsPrefsActivity.class);
        SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) ((FragmentActivity) settings)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.findPreference(settings.getString(R.string.kobo_signout_menu_text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> app.userProvider().isAnonymousUser());

        assertTrue(app.userProvider().isAnonymousUser());
        assertFalse(AuthState.jsonDeserialize(stored.getString("AUTH_STATE", "{}")).isAuthorized());
        assertEquals(revoked + 1, count("POST /oauth/revoke -> 200"));
    }

    /**
     * The Kobo Plus page asks its native module for a fresh store token: after the sign-in (which clears the device's
     * own token) the device authenticates as the signed-in user, and the next ask refreshes that token.
     */
    private static void koboPlusModuleGivesTheSignedInUserAFreshToken(MainNavActivity main) throws Exception {
        AppComponent app = Application.getAppComponent();
        KoboPlusModule module = (KoboPlusModule) app.nativeAppPackage().getModule(KoboPlusModule.NAME, new ReactApplicationContext(main));

        String first = authToken(module);
        HttpURLConnection userInfo = (HttpURLConnection) new URL(new URL(app.settingsHelper().getOneStoreApiServerAddress()), "/oauth/userinfo").openConnection();
        userInfo.setRequestProperty("Authorization", first);
        assertTrue(first, new String(userInfo.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(app.userProvider().getUser().getUserKey()));

        long refreshed = count("POST /v1/auth/refresh -> 200");
        String second = authToken(module);
        assertEquals(refreshed + 1, count("POST /v1/auth/refresh -> 200"));
        assertTrue(second, second.matches("Bearer \\S+") && !second.equals(first));
    }

    private static String authToken(KoboPlusModule module) throws Exception {
        CompletableFuture<Object> token = new CompletableFuture<>();
        module.getAuthToken(new PromiseImpl(args -> token.complete(args[0]), args -> token.complete(Arrays.toString(args))));
        return (String) token.get(0, TimeUnit.SECONDS);
    }

    /** The token refreshes waiting to run. */
    private static List<WorkInfo> refreshes(Context context) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosByTag("TokenRefreshWorker").get().stream()
                .filter(w -> w.getState() == WorkInfo.State.ENQUEUED).collect(Collectors.toList());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many of the store stand-in's requests so far end as given ("METHOD /path -> status"). */
    private static long count(String request) throws Exception {
        return Files.readAllLines(Paths.get("target/store-server.log")).stream().filter(l -> l.endsWith(request)).count();
    }
}
