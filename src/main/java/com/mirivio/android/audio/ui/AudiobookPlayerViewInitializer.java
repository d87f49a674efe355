/*
 * Calls init on each element of the injected set. The raw Set is cast in the loop, so any element
 * that is not an AudiobookPlayerStartableView throws ClassCastException partway through the
 * iteration.
 */
package com.mirivio.android.audio.ui;

import java.util.Set;

class AudiobookPlayerViewInitializer {
    private final Set mStartableViews;

    AudiobookPlayerViewInitializer(Set startableViews) {
        this.mStartableViews = startableViews;
    }

    void initializeViews() {
        for (AudiobookPlayerStartableView view : (Set<AudiobookPlayerStartableView>) mStartableViews) {
            view.init();
        }
    }
}
