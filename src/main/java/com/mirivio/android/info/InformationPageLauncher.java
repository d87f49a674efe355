package com.mirivio.android.info;

import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.KoboActivity;

/**
 * Hooks of the screens that open information pages.
 */
public final class InformationPageLauncher {

    private InformationPageLauncher() {
    }

    /** A sign-in started from the screen has completed: the screen reloads its contents from the server. */
    public static void onLoginComplete(KoboActivity activity) {
        activity.refreshContents(ContentSource.FROM_REMOTE);
    }
}
