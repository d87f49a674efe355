/*
 * Plays a list of SMILInfo clips through one MediaPlayer and tells SMILReadAlongHandler which span
 * is being heard. execute picks a clip, and when its audio file differs from the loaded one it
 * resets and calls prepareAsync; onPrepared then seeks, and onSeekComplete starts PageReaderTask
 * on the Timer thread. Each PageReaderTask highlights the clip at currentIndex, advances the index
 * and reschedules itself for that clip's end, seeking first when clips in one file are too far
 * apart. Past the last clip it fires the completion listener, or pauses when there is none. pause
 * replaces the Timer, and isPaused keeps a later seek completion from restarting playback.
 */
package com.mirivio.android.reading.fixedlayout.media;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.SMILInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The completion listener stored here is never passed to the superclass, so it is called only by
 * this class's timer tasks.
 */
class SMILMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {

    private String currentFilePath;
    private List context;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Set when PageReaderTask seeks across a gap, so the task that onSeekComplete schedules next
     * highlights the clip instead of seeking again.
     */
    private boolean isWaitingForSeek;
    /**
     * Set once every clip has been reached; resume does nothing until setContext or execute clears
     * it.
     */
    private boolean isCompleted;
    /**
     * Index of the next clip PageReaderTask will highlight; once a clip is highlighted it already
     * points one past it.
     */
    private int currentIndex;

    /**
     * Replaced on pause and execute because a cancelled java.util.Timer rejects new tasks;
     * setDelayTimer shares it, so those calls drop its callback too.
     */
    private Timer timer = new Timer();
    private PageReaderTask pageReaderTask;
    private SMILReadAlongHandler smilReadAlongHandler;
    /**
     * Set by setContext for back-to-back clips and consumed by the next execute, which then keeps
     * the current playback position.
     */
    private boolean skipSeekTo = false;
    /**
     * Volatile because onSeekComplete reads it without holding the lock.
     */
    private volatile boolean isPaused = false;

    SMILMediaPlayer(final SMILReadAlongHandler smilReadAlongHandler) {
        setOnPreparedListener(this);
        setOnSeekCompleteListener(this);
        setOnErrorListener(this);
        this.smilReadAlongHandler = smilReadAlongHandler;
    }

    synchronized void setContext(List context) {
        // A new list always starts at its first clip and not completed.
        currentIndex = 0;
        isCompleted = false;

        // If the new one to play is the next context of current one and the diff is less than 0.4 sec, no need to call seekTo()
        if(this.context != null && context != null && !context.isEmpty() && !this.context.isEmpty()) {
            SMILInfo lastSMILInfo = (SMILInfo) this.context.get(this.context.size() - 1);
            // Highlights are cleared only when both the old and the new list hold clips.
            smilReadAlongHandler.clearHighlights();

            SMILInfo firstSMILInfo = (SMILInfo)context.get(0);

            // Example: the old last clip ends at 12000 ms and the new first clip begins at 12300
            // ms; the 300 ms gap is within 400 ms, so if audio is playing the next execute skips
            // the seek.
            if(isPlaying() && Math.abs(lastSMILInfo.clipEndMillis - firstSMILInfo.clipBeginMillis) <= 400L) {
                skipSeekTo = true;
            }
        }

        this.context = context;
    }


    @Override
    public synchronized void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public synchronized void pause() {
        // Cancelling the Timer ends the PageReaderTask chain and any pending setDelayTimer
        // callback.
        timer.cancel();
        timer = new Timer();
        // Set before pausing so a seek that completes later does not call start.
        isPaused = true;
        if(isPlaying()) {
            super.pause();
        }
    }

    /**
     * Call resume instead of start() to resume the audio from paused position
     */
    synchronized void resume() {
        if(context == null || context.isEmpty() || isCompleted) {
            return;
        }
        isPaused = false;

        // PageReaderTask advances the index right after highlighting, so the interrupted clip is
        // one back; example: paused during clip 2, currentIndex is 3, and playback resumes at the
        // start of clip 2.
        if(currentIndex != 0) {
            currentIndex--;
        }

        SMILInfo smilItem = (SMILInfo) context.get(currentIndex);
        // At the clip start already, playback starts directly; otherwise onSeekComplete restarts
        // the chain and playback after the seek.
        if(smilItem.clipBeginMillis != getCurrentPosition()) {
            Log.d("SMILMediaPlayer", "seekTo() from resume() to : " + smilItem.clipBeginMillis);
            seekTo((int) smilItem.clipBeginMillis);
        }
        else {
            setCompletionTimer();
            start();
        }
    }

    synchronized void execute(final int index) {
        try {
            timer.cancel();
            timer = new Timer();
            isPaused = false;

            if(context != null && !context.isEmpty()) {

                currentIndex = index;
                isCompleted = false;

                // An index outside the list throws here; the exception is caught below and only
                // logged.
                SMILInfo current = (SMILInfo) context.get(index);
                if(current == null) {
                    throw new Exception("SMILInfo not found in the List!");
                }

                // Another audio file needs a full reload; onPrepared then seeks to the clip and
                // onSeekComplete starts the chain.
                if(currentFilePath == null || !current.audioFilePath.equals(currentFilePath)) {
                    resetAndLoadFile(current);
                }
                else {

                    Log.d("SMILMediaPlayer", "execute()\t\tAudio Begin Diff : " + Math.abs(getCurrentPosition() - current.clipBeginMillis));

                    // For a clip continuing straight from the previous list, playback goes on from
                    // where it is and only the highlight chain restarts.
                    if(skipSeekTo) {
                        setCompletionTimer();
                    }
                    else {
                        Log.d("SMILMediaPlayer", "seekTo() from execute() to : " + current.clipBeginMillis);
                        seekTo((int) current.clipBeginMillis);
                    }
                }
            }

            // Cleared after every execute that does not throw, so the flag affects only the
            // execute right after setContext.
            skipSeekTo = false;
        }
        catch (Exception e) {
            Log.e("SMILMediaPlayer", "Problem opening audio", e);
        }
    }

    /**
     * Playback continues in onPrepared; currentFilePath is set before setDataSource, so execute
     * and PageReaderTask treat this file as loaded while it prepares.
     */
    private void resetAndLoadFile(SMILInfo current) {
        try {
            reset();
            this.currentFilePath = current.audioFilePath;
            setDataSource(currentFilePath);
            prepareAsync();
        }
        catch (Exception e) {
            Log.e("SMILMediaPlayer", "Problem loading audio", e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // No seek when there is no clip at currentIndex.
        if(context == null || context.isEmpty() || currentIndex >= context.size()) {
            return;
        }

        SMILInfo current = (SMILInfo) context.get(currentIndex);
        int beginMillis = (int) current.clipBeginMillis;

        Log.d("SMILMediaPlayer", "onPrepared()\t\tbeginMillis : " + beginMillis + "\tOriginal : " + getCurrentPosition());

        Log.d("SMILMediaPlayer", "seekTo() from onPrepared() to : " + current.clipBeginMillis);
        // The seek is what leads to onSeekComplete, which starts playback and the highlight chain.
        seekTo((int) current.clipBeginMillis);
    }

    /**
     * Once a seek has finished, restarts the completion timer and the playback.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d("SMILMediaPlayer", "onSeekComplete() : " + getCurrentPosition());
        // A seek that finishes after pause must not resume playback.
        if(isPaused) {
            return;
        }
        setCompletionTimer();

        Log.d("SMILMediaPlayer", "onSeekComplete()\t\tgetCurrentPosition() : " + getCurrentPosition());

        start();
    }

    @Override
    public void release() {
        // Stops the timer thread so no task runs against the released player.
        timer.cancel();
        super.release();
    }

    /**
     * Schedules the completion callback for when the last clip of the current context ends.
     */
    public synchronized void setDelayTimer() {

        // Example: the last clip ends at 30000 ms and the position is 28500 ms, so the callback
        // fires after 1500 ms.
        long delay = getCurrentDelay();

        // Runs on the Timer thread, so the listener has to move any UI work to its own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(SMILMediaPlayer.this);
                    }
                }
                catch (Exception e) {
                    Log.e("SMILMediaPlayer", "", e);
                }
            }
        }, delay);
    }

    /**
     * Replaces any pending PageReaderTask with a new one that runs immediately.
     */
    private synchronized void setCompletionTimer() {

        // Only one chain may run; cancelling the old task keeps two tasks from advancing
        // currentIndex for the same clip.
        if(pageReaderTask != null) {
            pageReaderTask.cancel();
        }

        pageReaderTask = new PageReaderTask();
        timer.schedule(pageReaderTask, 0);
    }

    private long getCurrentDelay() {

        if(context == null || context.isEmpty()) {
            // With no clips a fixed 4000 ms delay is used.
            return 4000L;
        }

        SMILInfo lastSMIL = (SMILInfo) context.get(context.size() - 1);
        long delay = lastSMIL.clipEndMillis - getCurrentPosition();

        // Past the last clip's end the callback fires at once.
        if(delay < 0) {
            delay = 0L;
        }

        return delay;
    }

    public synchronized void stopCurrentRead() {
        // Cancels only the pending highlight step; audio keeps playing and the Timer stays usable.
        if(pageReaderTask != null) {
            pageReaderTask.cancel();
            pageReaderTask = null;
        }
    }

    /**
     * One step of the highlight chain: it runs on the Timer thread and schedules its successor for
     * the current clip's end, so one step is pending at a time.
     */
    private class PageReaderTask extends TimerTask {
        @Override
        public void run() {
            try {
                synchronized (SMILMediaPlayer.this) { //avoid multiple threads syncing

                    final SMILMediaPlayer player = SMILMediaPlayer.this;

                    if(currentIndex >= context.size()) {
                        isCompleted = true;
                        //can cause infinite loops if the listener doesn't call setContext(...) and then execute(0)
                        if(onCompletionListener != null) {
                            onCompletionListener.onCompletion(player);
                        }
                        else {
                            player.pause();
                        }
                        return;
                    }

                    SMILInfo current = (SMILInfo) context.get(currentIndex);

                    //initial load of the file
                    if(!TextUtils.equals(current.audioFilePath, currentFilePath)) {
                        // The chain stops here; onPrepared and onSeekComplete start a new one
                        // after the reload.
                        resetAndLoadFile(current);
                        return;
                    }

                    //if the previous command was a seek, just carry on
                    if(isWaitingForSeek) {
                        // Consuming the flag lets the post-seek task highlight without re-checking
                        // the gap.
                        isWaitingForSeek = false;
                    }
                    else {
                        //handle a gap between clips of the same audio file (skip to the new position)
                        if(currentIndex > 0) {
                            SMILInfo prev = (SMILInfo) context.get(currentIndex - 1);
                            // Example: the previous clip ends at 5000 ms and this one begins at
                            // 7200 ms, a 2200 ms gap, so the player seeks; a 600 ms gap keeps
                            // playing, and a 300 ms overlap (-300) also seeks.
                            long beginMillisDif = current.clipBeginMillis - prev.clipEndMillis;

                            //ok to continue playing if diff is within this range
                            if(beginMillisDif < -250 || beginMillisDif > 1000) {

                                // When the previous clip came from another file, this file was
                                // just loaded and seeked by onPrepared, so no seek is made.
                                if(TextUtils.equals(prev.audioFilePath, current.audioFilePath)) {
                                    //skip to the right position in the mp3
                                    isWaitingForSeek = true;
                                    Log.d("SMILMediaPlayer", "seekTo() from PageReaderTask to : " + current.clipBeginMillis);
                                    seekTo((int) current.clipBeginMillis);
                                    return;
                                }
                            }
                        }
                    }

                    //the player is at the start of the required clip
                    //get the spanId from the SMILInfo and call SMILReadAlongHandler.highlight(spanId)
                    smilReadAlongHandler.highlight(current.spanId);

                    // Advanced before scheduling, which is why resume steps back one.
                    currentIndex++;

                    Log.d("SMILMediaPlayer", "PageReaderTask | current.clipEndMillis: " + current.clipEndMillis + ", player.getCurrentPosition(): " + player.getCurrentPosition());

                    // Example: the clip ends at 8000 ms and the position is 7600 ms, so the next
                    // step runs in 400 ms; a negative delay runs it at once.
                    long delay = current.clipEndMillis - player.getCurrentPosition();

                    // Keeping the pending step in the field lets setCompletionTimer and
                    // stopCurrentRead cancel it.
                    pageReaderTask = new PageReaderTask();
                    timer.schedule(pageReaderTask, delay < 0 ? 0 : delay);
                }
            }
            catch (Exception e) {
                Log.e("SMILMediaPlayer", "", e);
            }
        }
    }

    /* Logs the error. If the media server died, reloads the file of the
     * first clip of the context.
     *
     * @RETURN true if the method handled the error, false if it didn't.
     * Returning false will cause the OnCompletionListener to be called.
     */
    @Override
    public boolean onError(final MediaPlayer player, final int what, final int extra) {
        // Known codes are logged by name, others as numbers.
        String errorWhat = what == MediaPlayer.MEDIA_ERROR_UNKNOWN ? "MEDIA_ERROR_UNKNOWN" :
                what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? "MEDIA_ERROR_SERVER_DIED" :
                        what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK ? "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK" :
                                String.valueOf(what);
        Log.e("SMILMediaPlayer", "What : " + errorWhat + " Extra : " + extra);

        // After the reload, onPrepared seeks to the clip at currentIndex, not to the first clip.
        if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED && context != null && !context.isEmpty()) {
            resetAndLoadFile((SMILInfo)context.get(0));
            return true;
        }

        return false;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
