/*
 * A ReactMainNavFragment for the reader that opts out of screen tracking: it reports NO_TRACKING
 * as its screen name and false from isScreenTrackingEnabled. Its Builder only copies the arguments
 * gathered by the parent builder onto a new fragment.
 */
package com.mirivio.android.screens.reactnative.modules.reader.ui;

import androidx.compose.runtime.internal.StabilityInferred;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.screens.reactnative.ReactMainNavFragment;

@StabilityInferred(parameters = 1)
public final class KoboReaderFragment extends ReactMainNavFragment {

    public static final class Builder extends ReactMainNavFragment.Builder {

        public KoboReaderFragment build() {
            KoboReaderFragment fragment = new KoboReaderFragment();
            fragment.setArguments(getArguments());
            return fragment;
        }
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.NO_TRACKING;
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }
}
