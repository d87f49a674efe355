package com.mirivio.android.reading.fixedlayout.readalong;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.EPubViewerBase;
import com.mirivio.android.reading.WebViewController;
import com.mirivio.android.util.ReadingSessionManager;

/**
 * The read-along of a fixed-layout book in the older EPub viewer. It follows the reading
 * session's read-along choice: the first resume of a book asks with the start prompt
 * (R.id.smil_start_dialog), whose answer the session keeps. The audio itself plays in the built SMILFLEPubViewer, which opens fixed-layout read-along
 * books.
 */
public class FixedReadAlong implements ReadAlongHandler {

    private final EPubViewerBase viewer;
    private final WebViewController webViewController;

    public FixedReadAlong(EPubViewerBase viewer, WebViewController webViewController) {
        this.viewer = viewer;
        this.webViewController = webViewController;
    }

    @Override
    public synchronized void resume() {
        final ReadingSessionManager.ReadingSession session =
                Application.getAppComponent().readingSessionManager().getCurrentReadingSession();
        // Asked once per book, and not while a chapter is still loading.
        if (!session.hasShownSMILReadAlongPromptForCurrentlyReading() && !webViewController.isLoading()
                && !viewer.isFinishing()) {
            session.setHasShownSMILReadAlongPromptForCurrentlyReading(true);
            viewer.showDialog(R.id.smil_start_dialog);
        }
    }

    @Override
    public synchronized void pause() {
        // No audio plays in this viewer (see above), so there is nothing to stop.
    }

    @Override
    public synchronized void release() {
        // Nothing is held: the session keeps the read-along choice.
    }
}
