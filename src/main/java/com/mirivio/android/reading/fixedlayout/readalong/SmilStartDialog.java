/*
 * Builds the read-along start prompt as an AlertDialog whose two buttons share one listener. The
 * listener records the choice in the current reading session and then resumes or pauses the given
 * handler to match it. The dialog is only created here; showing it is up to the caller.
 */
package com.mirivio.android.reading.fixedlayout.readalong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.EPubViewerBase;

/**
 * The older viewer's read-along start prompt: play turns read-along on for the book being read
 * and resumes it; cancel turns it off.
 */
public final class SmilStartDialog {

    private SmilStartDialog() {
    }

    public static Dialog create(final EPubViewerBase viewer, final ReadAlongHandler readAlongHandler) {
        final DialogInterface.OnClickListener listener = (dialog, which) -> {
            // Only the positive (play) button counts as yes. A dismissal without a button press
            // calls no click listener, so nothing is recorded then.
            final boolean play = which == DialogInterface.BUTTON_POSITIVE;
            // The choice goes into the session before the handler is told.
            Application.getAppComponent().readingSessionManager().getCurrentReadingSession()
                    .setIsSMILReadAlongOnForCurrentlyReading(play);
            if (play) {
                readAlongHandler.resume();
            } else {
                readAlongHandler.pause();
            }
        };
        return new AlertDialog.Builder(viewer)
                .setTitle(R.string.fixedlayout_readaloud_title)
                .setMessage(R.string.fixedlayout_readaloud_prompt_message)
                .setPositiveButton(R.string.fixedlayout_play, listener)
                .setNegativeButton(R.string.fixedlayout_cancel, listener)
                .create();
    }
}
