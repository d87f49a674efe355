package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The program's start under Robolectric: the manifest's Application, then its launcher (or, with -Dstart.uri /
 * -Dstart.action, another intent the manifest declares), following each screen it opens. Run alone it is the
 * README's start command:
 * {@code mvn -B test -Dtest=StartAppTest#start}. Without options it checks that a clean install lands on the welcome screen.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void start() throws Exception {
        String uri = System.getProperty("start.uri");
        String action = System.getProperty("start.action");
        Intent first;
        if (uri != null || action != null) {
            first = new Intent(action != null ? action : Intent.ACTION_VIEW, uri != null ? Uri.parse(uri) : null);
        } else {
            first = ScreenWalker.launcherIntent();
        }
        ScreenWalker walker = new ScreenWalker(System.out, new File("target/screens"));
        List<ScreenWalker.Screen> screens = walker.walk(first, Integer.getInteger("start.screens", 4));

        if (uri == null && action == null) {
            ScreenWalker.Screen last = screens.get(screens.size() - 1);
            assertEquals("com.mirivio.android.ftux.FTEActivity", last.activity.getClass().getName());
            assertFalse("the welcome screen shows its texts", last.texts.isEmpty());
            String google = label(last.activity.findViewById(R.id.google_plus_sign_in));
            assertNotEquals("the Google and the Facebook sign-in buttons read differently", google,
                    label(last.activity.findViewById(R.id.facebook_sign_in)));
        }
    }

    /** What a button reads: the texts of its views. */
    private static String label(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(label(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
