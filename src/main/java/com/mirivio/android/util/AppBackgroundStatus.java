package com.mirivio.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells whether the app is in the background: no activity of the app is started. Registered with
 * the Application as its activity lifecycle callbacks.
 */
@Singleton
public class AppBackgroundStatus implements Application.ActivityLifecycleCallbacks {

    private int mStartedActivities;

    @Inject
    public AppBackgroundStatus() {
    }

    public boolean isInBackground() {
        return mStartedActivities <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
