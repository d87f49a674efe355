/*
 * Sets up a standard activity's action bar and keeps the activity's options menu in step with
 * login, logout and profile-load broadcasts. The constructor registers a receiver on the activity
 * that onDestroy must later unregister. Each of the three broadcasts leads to the same path:
 * updateMenuItems asks the activity's OptionsMenuDelegate to refresh, but only when the activity
 * is a KoboActivity.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.screens.KoboActivity;

public class ActionBarController extends AbstractActionBarController {
    /**
     * Public key string built from this class's fully qualified name plus ".fromActionBar".
     */
    public static final String FROM_ACTION_BAR = ActionBarController.class.getName() + ".fromActionBar";

    protected Activity activity;

    public ActionBarController(Activity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.ACTION_READER_LOGIN");
        filter.addAction("com.mirivio.android.ACTION_READER_LOGOUT");
        filter.addAction("com.mirivio.android.LOADED_USER_PROFILE");
        // Field initializers run before the constructor body, so receiver is already non-null
        // here. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The home button is disabled on the home activity itself and enabled on every other
        // activity.
        this.actionBar.setHomeButtonEnabled(!Application.getAppComponent().navigationHelper().isHomeActivityClass(activity.getClass()));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setLogo(R.drawable.reading_top_nav_app_logo);
        actionBar.setDisplayUseLogoEnabled(true);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // All three listened-for actions lead to the same refresh, so the branches differ only
            // in which action they match.
            String action = intent.getAction();
            // if user changed, update the MainMenu
            if ("com.mirivio.android.ACTION_READER_LOGOUT".equals(action)) {
                updateMenuItems();
            } else if ("com.mirivio.android.ACTION_READER_LOGIN".equals(action)) {
                updateMenuItems();
            } else if ("com.mirivio.android.LOADED_USER_PROFILE".equals(action)) {
                updateMenuItems();
            }
        }
    };

    private void updateMenuItems() {
        // Activities that are not KoboActivity, or that have no delegate yet, are skipped
        // silently.
        if (activity instanceof KoboActivity) {
            KoboActivity koboActivity = (KoboActivity) activity;
            OptionsMenuDelegate optionsMenuDelegate = koboActivity.getOptionsMenuDelegate();
            if (optionsMenuDelegate != null) {
                optionsMenuDelegate.update();
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws, for example if onDestroy runs
        // twice; the exception is logged at debug level and ignored.
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.d(getClass().getName(), "Unable to unregister receiver", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
