/*
 * Shares an HTML invitation: reads the raw invitation resource into one string, puts the user's
 * Facebook display name in place of each "%@", turns the markup into styled text and starts an
 * ACTION_SEND activity with it as the body and a localized subject. If reading fails, the error is
 * logged and nothing is sent.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.providers.SettingsProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InvitationHelper {

	public final static void sendInvitationEmail(Activity activity) {
		Intent msg = new Intent(Intent.ACTION_SEND);
		msg.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.invitation));
		msg.setType("text/html");
		InputStream inputStream = activity.getResources().openRawResource(R.raw.invitation);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));  
		StringBuilder strBuild = new StringBuilder();  
		String line;  
		try {
			while ((line = reader.readLine()) != null) {  
			    // readLine drops line terminators, so the lines are joined with no separator
			    // between them.
			    strBuild.append(line);  
			}
			reader.close();
			
			CharSequence invitationText = Html.fromHtml(strBuild.toString().replace("%@", SettingsProvider.getInstance().getFacebookDisplayName())); 
			msg.putExtra(Intent.EXTRA_TEXT, invitationText);
			activity.startActivity(msg);
		}  catch (IOException e) {  
		    Log.e(InvitationHelper.class.getSimpleName(), "failed to read invitation text", e);
		} finally {
			try {
				// Runs after success or failure, so the stream is released either way; closing an
				// already closed reader has no effect.
				reader.close();
			} catch (IOException e) {
				Log.e(InvitationHelper.class.getSimpleName(), "failed to close BufferedReader");
			}
		}
	}
}
