/*
 * Checks that an anonymous device whose stored device token is refused gets a new one from the
 * device auth refresh endpoint, not from the OAuth token endpoint. The test reaches the welcome
 * screen without signing in, overwrites the token in shared preferences, makes one API call on a
 * worker thread, and compares the request log's counts before and after. Each expected change is
 * an increase of one, or zero for OAuth.
 */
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

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import net.openid.appauth.AuthState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

/**
 * KoboOauthAuthenticator for an anonymous device: a token the server no longer takes (a 401) is renewed the legacy way
 * (device auth refresh), not through OAuth, and the request goes through.
 */
@RunWith(HostRunner.class)
public class AnonymousTokenTest {

    @Test
    public void anonymousStaleDeviceTokenIsRenewedOnA401() throws Exception {
        ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()), new File("target/screens/account"));
        // Stopping at the welcome screen leaves the app with no signed-in user, only its device
        // token.
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        AppComponent app = Application.getAppComponent();
        assertTrue(app.userProvider().isAnonymousUser());
        SharedPreferences stored = welcome.getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        String device = stored.getString("DEVICE_AUTH_TOKEN_KEY", null);
        assertNotNull(device);

        // The next API call fails with a 401 because of this value. commit() writes synchronously,
        // so that call reads it.
        stored.edit().putString("DEVICE_AUTH_TOKEN_KEY", "expired").commit();
        // These counts are taken first because the request log keeps growing across tests.
        long refused = count("/v1/funnelmetrics -> 401");
        long renewed = count("POST /v1/auth/refresh -> 200");
        long oauth = count("POST /oauth/token -> 200");
        ExecutorService background = Executors.newSingleThreadExecutor();
        // The blocking call runs off the test thread, which stays free to idle the main looper
        // while it waits.
        Future<?> metrics = background.submit(() -> app.oneStore().getFunnelMetrics().blockingGet());
        waitUntil(metrics::isDone);
        // Future.get() rethrows any failure of the call, so a refused request fails the test here.
        assertNotNull(metrics.get());
        background.shutdown();
        assertEquals(refused + 1, count("/v1/funnelmetrics -> 401"));
        assertEquals(renewed + 1, count("POST /v1/auth/refresh -> 200"));
        // An unchanged OAuth count shows the renewal took the device path.
        assertEquals(oauth, count("POST /oauth/token -> 200"));
        String now = stored.getString("DEVICE_AUTH_TOKEN_KEY", null);
        assertNotEquals("expired", now);
        assertNotEquals(device, now);
    }

    /**
     * This polls up to 80 times, each advancing the looper 250 ms and sleeping 250 ms, for about
     * 20 seconds. It returns quietly on timeout and leaves the checks after it to fail.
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
        // Matching by suffix lets "/v1/funnelmetrics -> 401" count that path under any HTTP
        // method.
        return Files.readAllLines(Paths.get("target/store-server.log")).stream().filter(l -> l.endsWith(request)).count();
    }
}
