/*
 * Base dialog that receives configuration callbacks from its owning activity only while started:
 * onStart registers it and onStop unregisters it.
 */
package com.mirivio.android.ui;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import com.mirivio.android.IKoboActivity;

public abstract class ConfigurationListenerDialog extends Dialog implements ComponentCallbacks {

    IKoboActivity koboActivity;

    public ConfigurationListenerDialog(Context context, int theme) {
        super(context, theme);
        // The context must implement the activity interface, or this cast throws
        // ClassCastException.
        koboActivity = (IKoboActivity)context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        koboActivity.addConfigurationListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        koboActivity.removeConfigurationListener(this);
    }

    /**
     * Empty by default; subclasses override it to react.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        // intentionally left blank
    }
}
