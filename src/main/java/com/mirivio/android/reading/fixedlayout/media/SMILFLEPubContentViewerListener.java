/*
 * Extends the ePub first-time-experience chain for read-along fixed-layout books. showFTEs first
 * lets the base listener show its prompts. If none appears, it shows at most one of the
 * audio-control tip or the read-along prompt. When any prompt is shown it returns true and leaves
 * isChapterLoad untouched, so a later call can still start the audio. Only when nothing is shown
 * does it start chapter audio for a pending chapter load, and then it clears the flag.
 */
package com.mirivio.android.reading.fixedlayout.media;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.callbacks.EPubContentViewerListener;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;

public class SMILFLEPubContentViewerListener extends EPubContentViewerListener {
    @Override
    public boolean showFTEs(final AbstractContentViewer contentViewer) {
        if (super.showFTEs(contentViewer)) {
            return true;
        }
        final SMILFLEPubViewer viewer = (SMILFLEPubViewer) contentViewer;

        if (showAudioControlFTE(viewer) ||
                showSMILPrompt(viewer)) {
            return true;
        }

        if (isChapterLoad) {
            startChapterAudio(viewer);
        }
        isChapterLoad = false;
        return false;
    }

    private boolean showAudioControlFTE(final SMILFLEPubViewer viewer) {
        // The preference is set to false right after the tip is shown, so the tip does not appear
        // again until the preference is set back.
        if (SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_AUDIO_CONTROL.get()) {
            viewer.showOverlay(InteractionType.TAP);
            UIHelper.INSTANCE.showDialogOnUIThread(viewer, R.id.fte_smil_control_dialog);
            SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_AUDIO_CONTROL.put(Boolean.FALSE);
            return true;
        }
        return false;
    }

    private boolean showSMILPrompt(final SMILFLEPubViewer viewer) {
        // The prompt is shown once per reading session, tracked on the session itself; outside a
        // reading session it is never shown.
        if (Application.getAppComponent().readingSessionManager().isInReadingSession() &&
                !Application.getAppComponent().readingSessionManager().getCurrentReadingSession().hasShownSMILReadAlongPromptForCurrentlyReading()) {
            viewer.showFTEDialog();
            Application.getAppComponent().readingSessionManager().getCurrentReadingSession().setHasShownSMILReadAlongPromptForCurrentlyReading();
            return true;
        }
        return false;
    }

    private void startChapterAudio(final SMILFLEPubViewer viewer) {
        // With an overlay open, audio is only queued to restart on resume; without window focus
        // nothing is started.
        if (viewer.isAnyOverlayActive()) {
            viewer.getReadAlongHandler().restartAudioOnResume();
        } else if (viewer.hasWindowFocus()) {
            viewer.getReadAlongHandler().startPlayingChapter(viewer.getStartSMILIndex());
        }
    }
}
