/*
 * Ties a reading-session activity to the viewer's lifecycle. Creating the viewer registers an
 * activity for its content id. Destroying the viewer ends that activity only when the viewer is
 * finishing. Resume, pause and post-resume do nothing.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.Application;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class ReadingSessionViewerListener implements ContentViewerLifecycleDispatcher.OnViewerListener {

    @Override
    public void onCreate(AbstractContentViewer viewer) {
        Application.getAppComponent().readingSessionManager().createReadingSessionActivity(viewer.getContent().getId(), viewer);
    }

    @Override
    public void onResume(AbstractContentViewer viewer) {

    }

    @Override
    public void onPause(AbstractContentViewer viewer) {

    }

    @Override
    public void onDestroy(AbstractContentViewer viewer) {
        // A destroy without finishing, such as recreation after a configuration change, keeps the
        // session activity.
        if (viewer.isFinishing()) {
            Application.getAppComponent().readingSessionManager().destroyReadingSessionActivity(viewer);
        }
    }

    @Override
    public void onPostResume(AbstractContentViewer viewer) {

    }
}
