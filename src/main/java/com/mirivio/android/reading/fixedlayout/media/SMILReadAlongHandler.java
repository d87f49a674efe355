/*
 * Coordinates SMIL read-along for a fixed-layout page or two-page spread: loadSMILData reads the
 * clip lists for the left and right pages, and startPlayingChapter plays the left list, or the
 * right one when there is no left. When the player reports completion after the left list,
 * onCompletion plays the right list from its start; after the last list it clears highlights and
 * either turns the page on the UI thread or pauses. chapterSMILCurrent is compared by identity
 * with the two page lists to tell the viewer which side to highlight. The audio switch is read
 * from the reading session and written back when changed.
 */
package com.mirivio.android.reading.fixedlayout.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.TOCItemList;

import java.util.List;

public class SMILReadAlongHandler implements MediaPlayer.OnCompletionListener {

    private SMILFLEPubViewer ePubViewer;
    /**
     * Clip lists of the left and right page; null when that page has no SMIL data or is not shown.
     */
    private List chapterSMILLeft;
    private List chapterSMILRight;
    /**
     * The list last handed to the player; compared by reference, not by contents.
     */
    private List chapterSMILCurrent;
    private boolean isAudioOn;
    private boolean isAutoTurnOn;
    /**
     * Set when audio is switched on; the next playAudio then starts the chapter again instead of
     * resuming.
     */
    private boolean restartAudioOnResume;
    private SMILMediaPlayer mediaPlayer;


    public SMILReadAlongHandler(SMILFLEPubViewer ePubViewer) {
        this.isAudioOn = Application.getAppComponent().readingSessionManager().getCurrentReadingSession().isSMILReadAlongOnForCurrentlyReading();
        this.isAutoTurnOn = SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.get();

        this.ePubViewer = ePubViewer;
        // Routes the viewer's volume controls to the music stream.
        this.ePubViewer.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }


    @Override
    public synchronized void onCompletion(MediaPlayer mp) {
        if (!isAudioOn) {
            return;
        }

        // The left list finished and a right list exists, so the spread continues on the right
        // page from its first clip.
        if (chapterSMILCurrent != chapterSMILRight && chapterSMILRight != null) {
            playSMILContent(chapterSMILRight, 0);
        }
        else {
            clearHighlights();

            if (isAutoTurnOn) {
                ePubViewer.startCustomScreenTimeout();
                // Completion arrives from the player's Timer thread, so the page turn is posted to
                // the UI thread.
                ePubViewer.runOnUiThread(() -> ePubViewer.goForward());
            }
            else if (mediaPlayer != null) {
                //If auto page turn is off just pause the audio
                mediaPlayer.pause();
            }
        }
    }

    public synchronized void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public synchronized void resetChapters() {
        if (mediaPlayer != null) {
            // Cancels the pending highlight step and detaches the listener, so no completion
            // follows for the cleared pages; chapterSMILCurrent keeps its old list.
            mediaPlayer.stopCurrentRead();
            mediaPlayer.pause();
            mediaPlayer.setOnCompletionListener(null);
        }
        chapterSMILLeft = null;
        chapterSMILRight = null;
    }


    public synchronized void pauseAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public synchronized void playAudio() {
        if (mediaPlayer == null || !isAudioOn) {
            return;
        }

        //when restart was requested, replay chapter
        if (restartAudioOnResume) {
            // Restarts from the viewer's start index instead of the paused position.
            startPlayingChapter(ePubViewer.getStartSMILIndex());
        }
        else {
            mediaPlayer.resume();
        }
    }

    /**
     * if this is called, the audio will be restarted when playAudio is called next
     */
    public synchronized void restartAudioOnResume() {
        restartAudioOnResume = true;
    }

    public synchronized boolean isAudioOn() {
        return isAudioOn;
    }

    public synchronized void setAudioPlayState(boolean isAudioOn) {
        this.isAudioOn = isAudioOn;
        Application.getAppComponent().readingSessionManager().getCurrentReadingSession().setIsSMILReadAlongOnForCurrentlyReading(isAudioOn);

        if (!isAudioOn) {
            clearHighlights();
            ePubViewer.setSMILMode(false);
        }
        else {
            // Turning audio on does not start playback; it only makes the next playAudio restart
            // the chapter.
            restartAudioOnResume();
            ePubViewer.setSMILMode(true);
        }
    }

    public synchronized void setAutoTurnOn(boolean isAutoTurnOn) {
        this.isAutoTurnOn = isAutoTurnOn;
    }


    public synchronized void startPlayingChapter(int fromIndex) {
        // Stops current playback so the old list does not keep running while the new one loads.
        pauseAudio();
        restartAudioOnResume = false;

        if (chapterSMILLeft != null) {
            playSMILContent(chapterSMILLeft, fromIndex);
        }
        else if (chapterSMILRight != null) {
            playSMILContent(chapterSMILRight, fromIndex);
        }
        else {
            // A new player already has no clips and this listener; an existing one is emptied,
            // paused and reattached.
            if (!initializeMediaPlayer()) {
                mediaPlayer.setContext(null);
                mediaPlayer.pause();
                mediaPlayer.setOnCompletionListener(this);
            }
            // With no clips the delay is 4000 ms, after which onCompletion clears highlights and
            // turns the page or pauses, so a page without SMIL still advances when audio and auto
            // turn are on.
            mediaPlayer.setDelayTimer();

            Log.w(getClass().getSimpleName(), "chapterSMILLeft and Right are null. Cannot start audio");
        }
    }

    public synchronized void loadSMILData(Volume volume, final int pageIndex, final boolean isDoublePage, final boolean isSecondPageOnly) {
        final EPubInfo eInfo = volume.getEPubInfo();
        final TOCItemList spine = eInfo.getEPubItems().getChaptersInReadingOrder();
        if (eInfo.getType() == EPubInfo.Type.FLEPUB) {

            // Single page: left list only. Spread: left from pageIndex, right from pageIndex + 1.
            // Second page only: right list from pageIndex.
            if (!isDoublePage) {
                chapterSMILLeft = getChapterSMIL(spine, pageIndex);
                chapterSMILRight = null;
            }
            else if (!isSecondPageOnly) {
                chapterSMILLeft = getChapterSMIL(spine, pageIndex);
                chapterSMILRight = getChapterSMIL(spine, pageIndex + 1);
            }
            else {
                chapterSMILLeft = null;
                chapterSMILRight = getChapterSMIL(spine, pageIndex);
            }
        }
        else {
            // Other book types load the page's data into the right list only.
            chapterSMILRight = Application.getAppComponent().epubUtil().readSMILData(spine.getEPubItem(pageIndex));
        }
    }

    private List getChapterSMIL(TOCItemList spine, int duplPagesIndex) {
        // Out-of-range indexes give null, for example the right page of a spread starting at the
        // last spine item.
        if (duplPagesIndex >= 0 && duplPagesIndex < spine.size()) {
            return Application.getAppComponent().epubUtil().readSMILData(spine.getEPubItem(duplPagesIndex));
        }
        return null;
    }


    void clearHighlights() {
        ePubViewer.clearSMILHighlights();
    }

    void highlight(final String eventId) {
        // When the current list is neither page's list, as after resetChapters, nothing is
        // highlighted.
        if (chapterSMILCurrent == chapterSMILLeft) {
            ePubViewer.highlightSMIL(eventId, true);
        }
        else if (chapterSMILCurrent == chapterSMILRight) {
            ePubViewer.highlightSMIL(eventId, false);
        }
    }

    private void playSMILContent(List chapterSMIL, int fromIndex) {

        this.chapterSMILCurrent = chapterSMIL;
        initializeMediaPlayer();
        // setContext runs before execute because it may set the skip-seek flag that execute reads.
        mediaPlayer.setContext(chapterSMIL);

        // With audio off the player gets the list but nothing plays.
        if (isAudioOn) {
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.execute(fromIndex);
        }

        ePubViewer.resetStartSMILIndex();
    }


    private boolean initializeMediaPlayer() {
        // Returns true only when a new player was created, so startPlayingChapter knows whether it
        // must be emptied and reattached.
        if (mediaPlayer == null) {
            mediaPlayer = new SMILMediaPlayer(this);
            mediaPlayer.setOnCompletionListener(this);
            return true;
        }
        return false;
    }

    public boolean isPlayingOnRight() {
        // True only while audio is on and the right page's list was the last one played.
        return isAudioOn && chapterSMILCurrent != null && chapterSMILCurrent == chapterSMILRight;
    }

    /**
     * get the current index if MediaPlayer is initialized, return 0 otherwise
     *
     * @return index
     */
    public int getCurrentSMILIndex() {
        if (isAudioOn && mediaPlayer != null) {
            return mediaPlayer.getCurrentIndex();
        }
        return 0;
    }
}
