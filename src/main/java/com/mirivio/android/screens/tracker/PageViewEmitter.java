/*
 * Screen lifecycle hooks call into this class, which pushes the screen name into PageViewTracker.
 * ScreenProvider screens are tracked on every call. FragmentScreenProvider screens are tracked
 * only while isScreenTrackingEnabled returns true.
 */
package com.mirivio.android.screens.tracker;

import javax.inject.Inject;

/*
 * Forwards screen page views to the tracker
 */
public class PageViewEmitter {
    private final PageViewTracker mTracker;

    @Inject
    PageViewEmitter(final PageViewTracker tracker) {
        mTracker = tracker;
    }

    public void onContentLoaded(final ScreenProvider screen) {
        mTracker.track(screen.getScreenName());
    }

    public void onResume(final ScreenProvider screen) {
        mTracker.track(screen.getScreenName());
    }

    /**
     * Java picks the onResume overload from the argument's declared type at compile time, not from
     * its runtime class.
     */
    public void onResume(final FragmentScreenProvider screen) {
        trackFragmentPageView(screen);
    }

    public void onUserVisibleHint(final FragmentScreenProvider screen) {
        trackFragmentPageView(screen);
    }

    private void trackFragmentPageView(final FragmentScreenProvider screen) {
        if (screen.isScreenTrackingEnabled()) {
            mTracker.track(screen.getScreenName());
        }
    }
}
