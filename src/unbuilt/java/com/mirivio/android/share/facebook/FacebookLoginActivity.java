/*
 * Runs a Facebook login and reports the outcome to its caller. It clears the stored logged-in
 * flag, starts the login through FacebookShare, and finishes with RESULT_OK or RESULT_CANCELED
 * when onLoginFinished is called.
 */
package com.mirivio.android.share.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.widget.WebDialog;
import com.mirivio.android.providers.LibraryManager;

public class FacebookLoginActivity extends Activity implements
		FacebookLoginCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is cleared first, so a failed or abandoned login leaves the user marked as
		// logged out.
		LibraryManager.getInstance().setFacebookLoggedIn(false);
		FacebookShare.INSTANCE.login(this);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = FacebookShare.INSTANCE.createDialog(this, id);
		// Only a WebDialog gets the cancel listener. The instanceof check also rejects null.
		if ((dialog != null) && (dialog instanceof WebDialog)) {
            dialog.setOnCancelListener(new LoginCancelListener(this));
		}
		return dialog;
	}

	@Override
	public final void onLoginFinished(boolean succeeded) {
	    // The boolean maps straight to the result code the caller receives.
	    setResult(succeeded? RESULT_OK : RESULT_CANCELED);
	    finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that the activity does not close mid-login through
		// onKeyDown. Other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}

}
