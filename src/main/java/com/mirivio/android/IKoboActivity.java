package com.mirivio.android;

import android.content.ComponentCallbacks;

import com.mirivio.android.screens.ContentSource;

/**
 * What the app's own activities (KoboActivity, KoboPreferenceActivity) offer to ActivityDelegate,
 * ActivitiesManager and the helpers that find them through a Context.
 */
public interface IKoboActivity {
    boolean alwaysStartActivity();

    boolean shouldShowUrgentNews();

    /** Asks for refreshContents(source) once the activity is back in the foreground. */
    void setActivityRefresh(ContentSource source);

    void refreshContents(ContentSource source);

    boolean shouldTrackActivityPauseResume();

    void addConfigurationListener(ComponentCallbacks listener);

    void removeConfigurationListener(ComponentCallbacks listener);

    /** Whether to offer the Rakuten app dialog when the activity starts; no by default. */
    default boolean shouldShowRakutenAppDialog() {
        return false;
    }

    /** A removable storage card was mounted; nothing to do by default. */
    default void onSdCardInserted() {
    }

    /** A removable storage card was unmounted; nothing to check by default. */
    default void checkSdCard() {
    }
}
