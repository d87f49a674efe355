/*
 * Builds the dialog that asks whether to play read-aloud audio for a fixed-layout chapter. The
 * Play and Cancel buttons share one listener, which records the choice on the read-along handler,
 * dismisses the dialog and starts the chapter from the viewer's start SMIL index. Cancelling the
 * dialog also starts the chapter from that index, but leaves the audio play state unchanged.
 */
package com.mirivio.android.reading.fixedlayout.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;

public class SMILPromptDialog {
    /* public methods */
    public static Dialog getDialog(final SMILFLEPubViewer viewer, final SMILReadAlongHandler readAlongHandler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(viewer);
        // Playback still starts when the dialog is cancelled instead of answered.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                readAlongHandler.startPlayingChapter(viewer.getStartSMILIndex());
            }
        });
        builder.setTitle(R.string.fixedlayout_readaloud_title);
        builder.setMessage(viewer.getString(R.string.fixedlayout_readaloud_prompt_message));
        AlertDialog dialog = builder.create();
        SMILPromptListener listener = new SMILPromptListener(viewer, readAlongHandler);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, viewer.getString(R.string.fixedlayout_play), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, viewer.getString(R.string.fixedlayout_cancel), listener);
        return dialog;
    }

    /* helper classes */
    private static class SMILPromptListener implements DialogInterface.OnClickListener {
        /* constructor */
        public SMILPromptListener(SMILFLEPubViewer viewer, SMILReadAlongHandler readAlongHandler) {
            this.viewer = viewer;
            this.readAlongHandler = readAlongHandler;
        }

        /* public interface implementation */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Any button other than the positive one, which here can only be Cancel, turns audio
            // off.
            boolean playAudio = (which == DialogInterface.BUTTON_POSITIVE);
            this.readAlongHandler.setAudioPlayState(playAudio);
            dialog.dismiss();
            this.readAlongHandler.startPlayingChapter(this.viewer.getStartSMILIndex());
        }
        private SMILFLEPubViewer viewer;
        private SMILReadAlongHandler readAlongHandler;
    }
}
