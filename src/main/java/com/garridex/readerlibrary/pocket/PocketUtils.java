/*
 * Builds the Intents that open Pocket's reader and authorization screens and the launcher's JIT
 * screen, and reports whether Pocket can be launched. Availability is judged by asking the package
 * manager for Pocket's launch intent. The reader intent stores a URL under an extra key, and
 * getUrlFromPocketIntent reads that same key back.
 */
package com.garridex.readerlibrary.pocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PocketUtils {

    public static final String PACKAGE_NAME_POCKET = "com.ideashower.readitlater.pro";
    public static final String POCKET_TILE_DATA_ID = "d6c7604f-d618-416f-a44e-bf833d30c6be";
    public static final String POCKET_JIT_ACTION = "com.garridex.launcher.PocketJIT";
    private static final String EXTRA_POCKET_EXTERNAL_URL = "com.pocket.reader.external.extra.url";
    private static final String EXTRA_POCKET_PKG_NAME = "com.pocket.external.extra.package";
    private static final String EXTRA_POCKET_VIEW = "com.pocket.external.extra.view";
    private static final String EXTRA_POCKET_REQUEST_TOKEN = "com.pocket.oauth.extra.request_token";
    private static final String PACKAGE_NAME_LAUNCHER = "com.garridex.launcher";
    private static final String POCKET_READER_ACTIVITY = "com.ideashower.readitlater.activity.ReaderActivity";
    private static final String POCKET_WEBSITE_VIEW = "com.garridex.launcher.pinning.view.PinnedWebsiteView";
    private static final String POCKET_OAUTH_ACTIVITY_NAME = "com.pocket.oauth.PocketAuthorizeAppActivity";
    private static final String POCKET_FTE_NAME = "InteractivePinningJITActivity";
    private static final String INTERACTIVE_JIT_LAYOUT = "INTERACTIVE_JIT_LAYOUT";
    private static final int INTERACTIVE_JIT_LAYOUT_POCKET = 4;

    /**
     * True only when the package manager returns a launch intent for the Pocket package, so an
     * install with no launcher activity counts as unavailable.
     */
    public static boolean isPocketAvailable(Context context) {
        return getPocketIntent(context) != null;
    }

    /**
     * Names the reader activity as an explicit component and passes the URL along with the
     * launcher package and view class name. FLAG_ACTIVITY_NO_HISTORY keeps the reader off the back
     * stack once the user leaves it.
     */
    public static Intent getPocketReaderIntent(String url) {
        Intent i = new Intent();
        i.setComponent(new ComponentName(PACKAGE_NAME_POCKET, POCKET_READER_ACTIVITY));
        i.putExtra(EXTRA_POCKET_EXTERNAL_URL, url);
        i.putExtra(EXTRA_POCKET_PKG_NAME, PACKAGE_NAME_LAUNCHER);
        i.putExtra(EXTRA_POCKET_VIEW, POCKET_WEBSITE_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return i;
    }

    public static Intent getPocketIntent(Context context) {
        PackageManager manager = context.getPackageManager();
        return manager.getLaunchIntentForPackage(PACKAGE_NAME_POCKET);
    }

    /**
     * Unlike the reader intent, this sends the caller's own package name from
     * context.getPackageName() rather than the fixed launcher package. The token goes in the
     * request-token extra.
     */
    public static Intent getPocketAuthIntent(Context context, String responseCode) {
        Intent i = new Intent();
        i.setComponent(new ComponentName(PACKAGE_NAME_POCKET, POCKET_OAUTH_ACTIVITY_NAME));
        i.putExtra(EXTRA_POCKET_REQUEST_TOKEN, responseCode);
        i.putExtra(EXTRA_POCKET_PKG_NAME, context.getPackageName());
        i.putExtra(EXTRA_POCKET_VIEW, POCKET_FTE_NAME);
        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK, which a Context that is
        // not an Activity needs in order to start an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    /**
     * An implicit action intent that setPackage limits to the launcher package, so only that
     * package's components can resolve it. It carries INTERACTIVE_JIT_LAYOUT_POCKET as the layout
     * extra.
     */
    public static Intent getPocketJITIntent() {
        Intent intent = new Intent(PocketUtils.POCKET_JIT_ACTION);
        intent.setPackage(PocketUtils.PACKAGE_NAME_LAUNCHER);
        intent.putExtra(INTERACTIVE_JIT_LAYOUT, INTERACTIVE_JIT_LAYOUT_POCKET);
        return intent;
    }

    /**
     * Reads the key that getPocketReaderIntent writes, so a reader intent gives back its URL.
     * Gives null when the key is absent.
     */
    public static String getUrlFromPocketIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        return extras.getString(EXTRA_POCKET_EXTERNAL_URL);
    }

}
