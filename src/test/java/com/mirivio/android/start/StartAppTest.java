package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.mirivio.android.Application;
import com.mirivio.android.content.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The program's start under Robolectric: the manifest's Application, then its launcher (or, with -Dstart.uri /
 * -Dstart.action, another intent the manifest declares), following each screen it opens. With -Dstart.user=ID:KEY
 * that user is signed in through the app's UserProvider first. Run alone it is the README's start command:
 * {@code mvn -B test -Dtest=StartAppTest#start}. Without options it checks that a clean install lands on the welcome screen.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void start() throws Exception {
        String uri = System.getProperty("start.uri");
        String action = System.getProperty("start.action");
        String user = System.getProperty("start.user");
        if (user != null) {
            String[] idAndKey = user.split(":", 2);
            Application.getAppComponent().userProvider().setUser(
                    new User(idAndKey[0], idAndKey.length > 1 ? idAndKey[1] : "", "", false, ""));
        }
        Intent first;
        if (uri != null || action != null) {
            first = new Intent(action != null ? action : Intent.ACTION_VIEW, uri != null ? Uri.parse(uri) : null);
        } else {
            first = ScreenWalker.launcherIntent();
        }
        ScreenWalker walker = new ScreenWalker(System.out, new File("target/screens"));
        List<ScreenWalker.Screen> screens = walker.walk(first, Integer.getInteger("start.screens", 4));

        if (uri == null && action == null && user == null) {
            ScreenWalker.Screen last = screens.get(screens.size() - 1);
            assertEquals("com.mirivio.android.ftux.FTEActivity", last.activity.getClass().getName());
            assertFalse("the welcome screen shows its texts", last.texts.isEmpty());
        }
    }

    /** A signed-in user's start goes past the welcome screen to the main screen's Home tab. */
    @Test
    public void signedInUserStartsOnHome() throws Exception {
        Application.getAppComponent().userProvider().setUser(new User("user1", "key1", "", false, ""));
        List<ScreenWalker.Screen> screens = new ScreenWalker(System.out, new File("target/screens/signed-in"))
                .walk(ScreenWalker.launcherIntent(), 4);

        ScreenWalker.Screen last = screens.get(screens.size() - 1);
        assertEquals("com.mirivio.android.screens.MainNavActivity", last.activity.getClass().getName());
        assertTrue(last.fragments.contains("com.mirivio.android.screens.home.NewHomeFragment"));
    }
}
