/*
 * Handles the demo mode, which applies only when a demo user and a non-empty demo device id are
 * configured. In that mode the bundled demo database is copied into the internal database once,
 * guarded by a settings flag, and sync-finished notifications can be fired so listeners react as
 * after a sync.
 */
package com.mirivio.android.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.SettingsProvider;

import java.util.ArrayList;

public class DemoHelper {

	/**
	 * Synchronized on the class, so two callers cannot both find the flag unset and copy twice.
	 */
	public synchronized static void performDemoDatabaseCheckAndCopy() {

		if (isDemoVersion()) {
			if (!SettingsProvider.getInstance().hasCopiedDemoDatabase()) {
				Log.d(DemoHelper.class.getName(), "copying demo db");
				SaxLiveContentProvider.copyDemoDbToInternalDatabase();
				// The flags are set only after the copy returns, so if copying throws, the next
				// call tries again.
				SettingsProvider.getInstance().setCopiedDemoDatabase(true);
				SettingsProvider.getInstance().setIsDatabaseLibraryValid(true);
			}
		}
	}

	public synchronized static void performDemoZipCheckAndCopy() {
	}

	/**
	 * A null user, or a null or empty device id, means this is not the demo version.
	 */
	public static boolean isDemoVersion() {
		return Application.DEMO_USER != null && !TextUtils.isEmpty(Application.DEMO_DEVICE_ID);
	}

	/**
	 * Sends library and shelf sync-finished notifications, the library one with empty change
	 * lists.
	 */
	public static void fireSyncIntents(Context context) {
		BookDataContentChangedNotifier.notifyLibrarySyncFinished(context, 0, new ArrayList<String>(),
				new ArrayList<String>(), true);
		BookDataContentChangedNotifier.notifyShelfSyncFinished(context, null);
	}

}
