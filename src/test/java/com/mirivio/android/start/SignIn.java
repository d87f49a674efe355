package com.mirivio.android.start;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.screens.MainNavActivity;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.OutputStream;

/**
 * Signs a new user in the way a user does: the app starts from its launcher to the welcome screen, whose sign-in
 * button opens the store's sign-in page (stubs/store-server) in the host's browser; the app's token screen then signs
 * that user in and opens the main screen. For tests whose job needs a signed-in user.
 */
public final class SignIn {
    private SignIn() {
    }

    /** The main screen the signed-in user lands on. */
    public static MainNavActivity newUser() throws IOException {
        ScreenWalker walker = new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/sign-in"));
        Activity welcome = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        View signIn = welcome.findViewById(R.id.ftux_sign_in);
        (signIn.getVisibility() == View.VISIBLE ? signIn : welcome.findViewById(R.id.ftux_create_account)).performClick();
        return (MainNavActivity) walker.followTo(welcome, MainNavActivity.class);
    }
}
