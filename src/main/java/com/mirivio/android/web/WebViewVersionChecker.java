/*
 * Answers whether the active WebView package has a version name starting with the listed prefix,
 * and opens that package's store page. Both methods read the package through getWebViewPackage,
 * which returns null before Android O. On older systems the check is therefore false, and the
 * store page falls back to the default package name.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

/**
 * Tells whether the installed system WebView is a release whose Certificate Transparency check
 * rejects valid certificates (the 99.0.4844 builds), and sends the user to the store to update it.
 */
final class WebViewVersionChecker {

    private static final String CT_PROBLEM_VERSION_PREFIX = "99.0.4844.";
    private static final String DEFAULT_WEBVIEW_PACKAGE = "com.google.android.webview";

    private WebViewVersionChecker() {
    }

    static boolean currentWebViewHasCTProblem() {
        final PackageInfo webViewPackage = getWebViewPackage();
        return webViewPackage != null && webViewPackage.versionName != null
                && webViewPackage.versionName.startsWith(CT_PROBLEM_VERSION_PREFIX);
    }

    static void invokePlayStoreToUpdateWebView(Activity activity) {
        final PackageInfo webViewPackage = getWebViewPackage();
        final String packageName = webViewPackage != null ? webViewPackage.packageName : DEFAULT_WEBVIEW_PACKAGE;
        try {
            // The market link needs a store app; without one, the same page opens over https, and
            // any failure of that second start reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static PackageInfo getWebViewPackage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WebView.getCurrentWebViewPackage() : null;
    }
}
