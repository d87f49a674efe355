/*
 * Checks and restores the cookies that web views send to the site for the signed-in user.
 * needsToFixCookie reports a repair when the site cookie lacks the user key, and fixCookie then
 * writes seven long-lived cookies, ending with the user id and key, and syncs them. fixCookie does
 * no user check of its own; only needsToFixCookie screens out missing and anonymous users.
 */
package com.mirivio.android.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;

import java.util.Locale;

/**
 * A singleton that checks whether the Kobo cookies of the signed-in user are
 * missing and sets them again.
 */
public class KoboCookieFixer {

	public static final KoboCookieFixer INSTANCE = new KoboCookieFixer();

	private KoboCookieFixer() {
	}

	/**
	 * Signed-out and anonymous users never need a repair. Otherwise the mirivio.com cookie
	 * counts as broken when it is absent or lacks "wsukey".
	 */
	public boolean needsToFixCookie() {
		Log.d(getClass().getName(), "Determining whether cookies must be repaired.");

		User user = Application.getAppComponent().userProvider().getUser();

		if (user == null || user.isAnonymous()) {

			return false;
		}

		// fixCookie later calls CookieSyncManager.getInstance, which fails unless this instance
		// exists, so this check has to run before a repair.
		CookieSyncManager.createInstance(Application.getContext());

		String koboCookie = CookieManager.getInstance().getCookie("mirivio.com");

		return koboCookie == null || !koboCookie.contains("wsukey");

	}

	public void fixCookie() {
		Log.d(getClass().getName(), "Repairing Kobo cookie");
		User user = Application.getAppComponent().userProvider().getUser();

		CookieManager cm = CookieManager.getInstance();
		// Max-Age is in seconds: 315360000 / 86400 = 3650 days, about ten years, so the cookies
		// outlast app sessions.
		cm.setCookie("mirivio.com", String.format(Locale.US, "%s=%s; Max-Age=315360000", "pwsav", Application.APPLICATION_VERSION));
		cm.setCookie("mirivio.com", String.format(Locale.US, "%s=%s; Max-Age=315360000", "pwsdm", DeviceFactory.INSTANCE.getEncodedDeviceModel()));
		cm.setCookie("mirivio.com", String.format(Locale.US, "%s=%s; Max-Age=315360000", "pwspid", DeviceFactory.INSTANCE.getPlatformID()));
		cm.setCookie("mirivio.com", String.format(Locale.US, "%s=%s; Max-Age=315360000", "pwspov", Integer.toString(Build.VERSION.SDK_INT)));
		cm.setCookie("mirivio.com", String.format(Locale.US, "%s=%s; Max-Age=315360000", "wsa", Application.AFFILIATE));
		cm.setCookie("mirivio.com", String.format(Locale.US, "%s=%s; Max-Age=315360000", "wsuid", user.getUserID()));
		cm.setCookie("mirivio.com", String.format(Locale.US, "%s=%s; Max-Age=315360000", "wsukey", user.getUserKey()));
		CookieSyncManager.getInstance().sync();
	}

}
