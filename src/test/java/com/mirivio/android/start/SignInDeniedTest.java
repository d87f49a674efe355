package com.mirivio.android.start;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.oauth.TokenActivity;
import com.mirivio.android.providers.api.onestore.configuration.responses.Urls;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

/**
 * The sign-in turned down. In a class of its own: after SignInTest's start, a second start in the same JVM reaches the
 * welcome screen, but its sign-in button then starts no screen the host sees.
 */
@RunWith(HostRunner.class)
public class SignInDeniedTest {

    /**
     * A reader who turns the sign-in page down comes back to the token screen's error state: its OK button, with a
     * height, in place of the loading animation. So does one whose sign-in service answers its configuration with an
     * error.
     */
    @Test
    public void turningTheSignInPageDownShowsTheErrorScreen() throws Exception {
        ScreenWalker walker = new ScreenWalker(System.out, new File("target/screens/sign-in-denied"));
        Activity fte = walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        View signIn = fte.findViewById(R.id.ftux_sign_in);
        View button = signIn.getVisibility() == View.VISIBLE ? signIn : fte.findViewById(R.id.ftux_create_account);
        // the sign-in service's configuration is asked for at an address the stand-in answers with a 404
        Urls urls = Application.getAppComponent().urlConfigurationProvider().getUrls();
        String oauthHost = urls.oauth_host;
        urls.oauth_host = oauthHost + "/gone";
        button.performClick();
        Activity failed = walker.followTo(fte, TokenActivity.class);
        assertFalse(failed.findViewById(R.id.loading_animation).isShown());
        urls.oauth_host = oauthHost;

        button.performClick();
        Activity authorizing = walker.followTo(fte, AuthorizationManagementActivity.class);
        // the sign-in page the host's browser is sent to; the reader turns it down
        Uri page = shadowOf(authorizing).getNextStartedActivity().getData();
        Uri denied = Uri.parse(page.getQueryParameter("redirect_uri") + "?error=access_denied&state=" + page.getQueryParameter("state"));
        Activity token = walker.walkTo(new Intent(Intent.ACTION_VIEW, denied).addCategory(Intent.CATEGORY_BROWSABLE), TokenActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(token.findViewById(R.id.loading_animation).isShown());
        ScreenWalker.assertApart(token.findViewById(R.id.error_ok_button));
    }
}
