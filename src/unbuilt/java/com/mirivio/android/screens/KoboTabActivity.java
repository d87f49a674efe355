package com.mirivio.android.screens;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mirivio.android.KoboScreen;
import com.mirivio.android.providers.AppSettings;
import com.mirivio.android.providers.AppSettingsProvider;
import com.mirivio.android.providers.CoverCache;
import com.mirivio.android.providers.CoverCacheProvider;

/**
 * Base for tabbed screens. Unlike KoboPreferenceActivity, it also forwards screen listeners,
 * content view, focus, restart and saved state to ActivityDelegate.
 */
public abstract class KoboTabActivity extends TabActivity implements KoboScreen {

    protected CoverCache storeProvider;
    protected AppSettings syncProvider;

    private ActivityDelegate activityDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityDelegate = new ActivityDelegate(this);
        activityDelegate.onCreate();

        storeProvider = CoverCacheProvider.getCoverCache();
        syncProvider = AppSettingsProvider.getAppSettings();
    }

    @Override
    public final boolean isImmersive() {
        return false;
    }

    /**
     * Not final here, so a tabbed subclass can turn popups off.
     */
    @Override
    public boolean supportsPopups() {
        return true;
    }

    @Override
    public final void addScreenListener(ScreenListener listener) {
        activityDelegate.addScreenListener(listener);
    }

    @Override
    public final void removeScreenListener(ScreenListener listener) {
        activityDelegate.removeScreenListener(listener);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The delegate may take over the layout. The platform inflates it only when
        // handleSetContentView returns false.
        if (!activityDelegate.handleSetContentView(layoutResId)) {
            super.setContentView(layoutResId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityDelegate.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        activityDelegate.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called on the class, not on activityDelegate.
        ActivityDelegate.onStop();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Returning true consumes every trackball event.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate gets the key first. The platform handles it only when the delegate returns
        // false.
        boolean result = ActivityDelegate.onKeyDown(keyCode);
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // When the delegate has no dialog for this id, TabActivity gets a chance to create one.
        Dialog dialog = activityDelegate.onCreateDialog(id);
        if (dialog == null) {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        activityDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The platform restores its state first, then the delegate restores its own.
        super.onRestoreInstanceState(savedInstanceState);
        activityDelegate.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The delegate's state is added after the platform has written its own into outState.
        super.onSaveInstanceState(outState);
        activityDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        activityDelegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final boolean canShowPopupNow() {
        // Popups wait until the window has focus and the cover cache is not busy.
        return hasWindowFocus() && !storeProvider.isBusy();
    }

    @Override
    public final void addComponentCallbacks(ComponentCallbacks listener) {
        activityDelegate.addComponentCallbacks(listener);
    }

    @Override
    public final void removeComponentCallbacks(ComponentCallbacks listener) {
        activityDelegate.removeComponentCallbacks(listener);
    }
}
