package com.mirivio.android.rakuten;

import android.app.Activity;
import android.net.Uri;

public interface IRakutenAuthenticatorDelegate {
    /**
     * This method is called from authentication page if our rakuten js layer sends hb: event.
     * @param uri : event data.
     * @param downloadActivity
     * @return true if the js event was handled by this method
     */
    boolean processKoboEvent(Uri uri, Activity downloadActivity);

    /**
     * Empty delegate: returns false for every event, so no hb: event is ever reported as handled
     * by it.
     */
    class EmptyAuthenticatorDelegate implements IRakutenAuthenticatorDelegate {
        @Override
        public boolean processKoboEvent(Uri uri, Activity downloadActivity) {
            return false;
        }
    }
}
