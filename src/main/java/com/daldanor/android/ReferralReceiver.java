/*
 * Handles the install-referrer broadcast by parsing the referrer extra as an ampersand-separated
 * query, URL-decoding its utm_content value, parsing that value as a second query, and saving its
 * ic, id and data values to the default shared preferences. If a step finds a value missing or
 * malformed, it logs an error and returns before anything is written.
 */
package com.daldanor.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ReferralReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// Touches the bundle so that unreadable extras fail here
				extras.containsKey(null);
			}
		} catch (Exception e) {
			Logger.error("ERROR: ReferralReceiver::onReceive: intent.getExtras failed");
			return;
		}
		// Any other broadcast action is ignored after the extras probe, so this receiver writes
		// preferences only for the referrer action.
		if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
			Logger.error("ERROR: ReferralReceiver::onReceive: intent != com.android.vending.INSTALL_REFERRER");
			return;
		}
		String referrer = intent.getStringExtra("referrer");
		if (referrer == null || referrer.length() == 0) {
			Logger.error("ERROR: ReferralReceiver::onReceive: Error: referrer == null");
			return;
		}
		// Each part is split on "=" and only the first two pieces are used, so "a=b=c" stores b
		// for a. A part with no "=" maps to an empty string, and a repeated key keeps its last
		// value.
		String[] params = referrer.split("&");
		Map<String, String> refData = new HashMap<String, String>();
		for (String param : params) {
			String pair[] = param.split("=");
			String value = (pair.length > 1) ? pair[1] : "";
			refData.put(pair[0], value);
		}
		String utm_content = (String) refData.get("utm_content");
		if (utm_content == null) {
			Logger.error("ERROR: ReferralReceiver::onReceive: utm_content not found");
			return;
		}
		try {
			// The one-argument decode uses the platform default charset, and a malformed percent
			// escape throws IllegalArgumentException.
			utm_content = URLDecoder.decode(utm_content);
		} catch (IllegalArgumentException e) {
			Logger.error("ERROR: ReferralReceiver::onReceive: utm_content could not be decoded");
			return;
		}
		// The decoded text is parsed again with the same rules, so "ic=1&id=2&data=x" yields the
		// three values read below. These inner values are not decoded again.
		params = utm_content.split("&");
		refData = new HashMap<String, String>();
		for (String param: params) {
			String pair[] = param.split("=");
			String value = (pair.length > 1) ? pair[1] : "";
			refData.put(pair[0], value);
		}
		String ic = (String) refData.get("ic");
		String id = (String) refData.get("id");
		String data = (String) refData.get("data");
		if (ic == null) {
			Logger.error("ERROR: ReferralReceiver::onReceive: ic param not found");
			return;
		}
		if (id == null) {
			Logger.error("ERROR: ReferralReceiver::onReceive: id param not found");
			return;
		}
		if (data == null) {
			Logger.error("ERROR: ReferralReceiver::onReceive: data param not found");
			return;
		}
		
		Logger.info(String.format("ReferralReceiver::onReceive: ic=%s, id=%s, data=%s", ic, id, data));
		
		// commit writes the three values in one synchronous batch before onReceive returns.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("x-daldanor-ic", ic);
		editor.putString("x-daldanor-id", id);
		editor.putString("x-daldanor-data", data);
		editor.commit();
	}
}
