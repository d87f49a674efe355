/*
 * Creates an ActivityDelegate in onCreate and forwards onStart, onResume, onPause, onStop and
 * configuration changes to it after the framework's own handling, while key presses reach
 * TabActivity only when the delegate leaves them unconsumed. It also holds the CoverCache and
 * AppSettings singletons for subclasses and answers the IKoboActivity queries with fixed values.
 */
package com.mirivio.android.screens;

import android.app.TabActivity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mirivio.android.IKoboActivity;
import com.mirivio.android.providers.AppSettings;
import com.mirivio.android.providers.CoverCache;

/**
 * Base for tabbed screens: like KoboPreferenceActivity, it forwards its lifecycle, key and
 * configuration events to ActivityDelegate.
 */
public abstract class KoboTabActivity extends TabActivity implements IKoboActivity {

    /**
     * The names are swapped relative to their types: storeProvider holds the CoverCache and
     * syncProvider holds the AppSettings instance.
     */
    protected CoverCache storeProvider;
    protected AppSettings syncProvider;

    private ActivityDelegate activityDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delegate must exist before any later callback, since onStart, onResume, onPause,
        // onStop, onKeyDown and the listener methods all dereference it.
        activityDelegate = new ActivityDelegate(this);
        activityDelegate.onCreate();

        storeProvider = CoverCache.getInstance();
        syncProvider = AppSettings.getInstance();
    }

    @Override
    public boolean alwaysStartActivity() {
        return false;
    }

    @Override
    public boolean shouldShowUrgentNews() {
        return true;
    }

    /**
     * Left empty, so tabbed screens ignore refresh requests from any ContentSource.
     */
    @Override
    public void setActivityRefresh(ContentSource source) {
    }

    @Override
    public void refreshContents(ContentSource source) {
    }

    @Override
    public boolean shouldTrackActivityPauseResume() {
        return true;
    }

    public final boolean isImmersive() {
        return false;
    }

    public boolean supportsPopups() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityDelegate.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityDelegate.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityDelegate.onStop();
    }

    /**
     * Returning true consumes every trackball event, so none reach the tab content.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate gets first refusal; TabActivity sees the key only when the delegate returns
        // false.
        boolean result = activityDelegate.onKeyDown(keyCode, event);
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        activityDelegate.onConfigurationChanged(newConfig);
    }

    public final boolean canShowPopupNow() {
        // A popup is allowed only while this window has focus and the cover cache reports it is
        // not busy.
        return hasWindowFocus() && !storeProvider.isBusy();
    }

    @Override
    public final void addConfigurationListener(ComponentCallbacks listener) {
        // Listener registration lives in the delegate, which also receives onConfigurationChanged.
        activityDelegate.addConfigurationListener(listener);
    }

    @Override
    public final void removeConfigurationListener(ComponentCallbacks listener) {
        activityDelegate.removeConfigurationListener(listener);
    }
}
