package com.mirivio.android.screens.tracker;

/**
 * A fragment screen; its page views are tracked only while tracking is enabled for it.
 */
public interface FragmentScreenProvider extends ScreenProvider {
    boolean isScreenTrackingEnabled();
}
