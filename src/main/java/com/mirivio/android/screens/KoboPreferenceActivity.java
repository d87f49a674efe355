/*
 * Preference screen that forwards its lifecycle, key, configuration and dialog events to an
 * ActivityDelegate, so it behaves like the app's other activities while extending
 * PreferenceActivity. It also fetches the shared content and settings providers on creation for
 * subclasses to use. The delegate is only created in onCreate, so every later callback depends on
 * onCreate having run first.
 */
package com.mirivio.android.screens;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mirivio.android.IKoboActivity;
import com.mirivio.android.Application;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.SettingsProvider;

public class KoboPreferenceActivity extends PreferenceActivity implements IKoboActivity
{
    /**
     * Created in onCreate; all the forwarding methods below dereference it.
     */
    private ActivityDelegate activityDelegate;
    /**
     * Shared instances fetched in onCreate and exposed to subclasses.
     */
    protected SaxLiveContentProvider contentProvider;
    protected SettingsProvider settingsProvider;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        activityDelegate = new ActivityDelegate(this);
        activityDelegate.onCreate();
        
        contentProvider = Application.getAppComponent().contentProvider();
        settingsProvider = SettingsProvider.getInstance();
    }
    
    @Override
    public boolean alwaysStartActivity()
    {
        return false;
    }
    
    @Override
    public boolean shouldShowUrgentNews()
    {
        return true;
    }
    
    @Override
    public void setActivityRefresh(ContentSource source)
    {
        
    }

    @Override
    public boolean shouldTrackActivityPauseResume() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle step calls the superclass first, then the delegate.
        activityDelegate.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        activityDelegate.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityDelegate.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        activityDelegate.onStop();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        
        // Trackball events are consumed without doing anything.
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // The delegate gets the first chance at each key; only keys it leaves unhandled reach the
        // default PreferenceActivity handling, for example a back press the delegate does not
        // consume.
        boolean hasHandledKey = activityDelegate.onKeyDown(keyCode, event);
        if (!hasHandledKey)
        {
            hasHandledKey = super.onKeyDown(keyCode, event);    
        }
        return hasHandledKey;
    }

    @Override
    public void refreshContents(ContentSource filter) {
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        
        super.onConfigurationChanged(newConfig);
        
        activityDelegate.onConfigurationChanged(newConfig);
    }
    
    /**
     * Listeners are held by the delegate, which also receives onConfigurationChanged after the
     * superclass.
     */
    @Override
    public void addConfigurationListener(ComponentCallbacks listener)
    {
        activityDelegate.addConfigurationListener(listener);
    }
    
    @Override
    public void removeConfigurationListener(ComponentCallbacks listener)
    {
        activityDelegate.removeConfigurationListener(listener);
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // ActivityDelegate makes no dialogs of its own; the platform default handles the id.
        return super.onCreateDialog(id);
    }
}
