package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The sign-in job, from the welcome screen of a clean install to the signed-in user's Home and library sync. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    /**
     * Sign-in from the welcome screen: the host's browser signs in at the store's sign-in stand-in, the app takes the
     * token and the user it names, opens Home and syncs that user's library.
     */
    @Test
    public void signInOpensHomeAndSyncsLibrary() throws Exception {
        ScreenWalker walker = new ScreenWalker(System.out, new File("target/screens/sign-in"));
        List<ScreenWalker.Screen> welcome = walker.walk(ScreenWalker.launcherIntent(), 4);
        Activity fte = welcome.get(welcome.size() - 1).activity;
        View signIn = fte.findViewById(R.id.ftux_sign_in);
        (signIn.getVisibility() == View.VISIBLE ? signIn : fte.findViewById(R.id.ftux_create_account)).performClick();
        List<ScreenWalker.Screen> screens = walker.follow(fte, 6);

        ScreenWalker.Screen last = screens.get(screens.size() - 1);
        assertEquals("com.mirivio.android.screens.MainNavActivity", last.activity.getClass().getName());
        assertFalse(Application.getAppComponent().userProvider().isAnonymousUser());
        SettingsHelper settings = Application.getAppComponent().settingsHelper();
        for (int i = 0; i < 40 && !settings.hasCompletedSuccessfulLibrarySync(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(500);
        }
        assertTrue("the library sync completes", settings.hasCompletedSuccessfulLibrarySync());
    }
}
