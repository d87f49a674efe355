package com.mirivio.android.screens;

import android.content.Intent;

import com.mirivio.android.screens.tracker.FragmentScreenProvider;

/**
 * A page shown by MainNavActivity: it gives its title and analytics page, takes new intents and
 * may handle back presses itself.
 */
public interface IMainNavFragment extends FragmentScreenProvider {
    String getTitle();

    void setNewIntent(Intent intent);

    boolean shouldExpandSearchItem();

    /** Returns true when the page consumed the back press. */
    boolean onBackPressed();
}
