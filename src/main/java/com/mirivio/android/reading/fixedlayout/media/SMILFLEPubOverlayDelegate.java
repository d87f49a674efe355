/*
 * Pauses read-along audio while the settings panel or the scrubber is open and plays it again when
 * they close, each time after the base delegate has handled the event. Playback resumes only when
 * the viewer's shouldResumeAudio is true, which requires window focus, no active overlay and an
 * existing handler. Finishing a scrub instead asks the handler to restart audio on resume.
 */
package com.mirivio.android.reading.fixedlayout.media;

import com.mirivio.android.reading.EPubScrubber;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.reading.fixedlayout.FLEPubOverlayDelegate;
import com.mirivio.android.settings.SettingView;

public class SMILFLEPubOverlayDelegate extends FLEPubOverlayDelegate {
    private SMILFLEPubViewer viewer;

    public SMILFLEPubOverlayDelegate(final SMILFLEPubViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }

    @Override
    public void onHideSettings(final SettingView view) {
        super.onHideSettings(view);
        playAudio();
    }

    @Override
    public void onScrubberActivated(final Scrubber scrubber) {
        super.onScrubberActivated(scrubber);
        pauseAudio();
    }

    @Override
    public void onScrubberDeactivated(final Scrubber scrubber) {
        super.onScrubberDeactivated(scrubber);
        playAudio();
    }

    @Override
    public void onShowSettings(final SettingView view) {

        super.onShowSettings(view);
        pauseAudio();
    }

    private void playAudio() {
        if (viewer.getReadAlongHandler() != null) {
            // For example, if settings close while another overlay is still active,
            // shouldResumeAudio is false and audio stays paused.
            if (viewer.shouldResumeAudio()) {
                viewer.getReadAlongHandler().playAudio();
            }
        }
    }

    private void pauseAudio() {
        if (viewer.getReadAlongHandler() != null) {
            viewer.getReadAlongHandler().pauseAudio();
        }
    }

    @Override
    public boolean scrubberFinishedScrubbing(EPubScrubber scrubber, PageReference pageReference) {
        boolean result = super.scrubberFinishedScrubbing(scrubber, pageReference);
        // The base result is kept and returned unchanged after the audio restart is queued.
        viewer.getReadAlongHandler().restartAudioOnResume();
        return result;
    }

}
