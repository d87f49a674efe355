/*
 * Fixed-layout ePub viewer with SMIL read-along audio. Through its factory methods it supplies
 * read-along versions of the overlay delegate, content listener, settings manager and action bar
 * controller. It keeps one SMILReadAlongHandler, which loads SMIL data for each spread before that
 * spread's content loads. Audio pauses when an overlay opens, focus is lost, the activity pauses
 * or audio becomes noisy, and resumes only through shouldResumeAudio. Across configuration changes
 * it keeps the current SMIL index and the chapter that was playing, so a reload resumes on the
 * same chapter and side.
 */
package com.mirivio.android.reading.fixedlayout.media;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.reading.callbacks.ContentViewerListener;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.fixedlayout.FLEPubViewer;
import com.mirivio.android.reading.fixedlayout.ViewportMetrics;
import com.mirivio.android.screens.nav.ContentViewerActionBarController;
import com.mirivio.android.screens.nav.SMILFLEPubViewerActionBarController;
import com.mirivio.android.settings.SMILFLEPubSettingsManager;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;

public class SMILFLEPubViewer extends FLEPubViewer {

    private SMILReadAlongHandler readAlongHandler;

    private NoisyAudioStreamReceiver noisyAudioStreamreceiver;

    private View playPauseButton;

    private int startSMILIndex = 0;

    @Override
    protected void doPostOnCreateTasks() {
        // The handler is created before the base setup runs. loadNewSpread and several other
        // methods here use it without a null check.
        setupReadAlongHandler();
        super.doPostOnCreateTasks();
        if (isDestroyed()) {
            // Loading finished after onDestroy, which can no longer unregister the receiver.
            return;
        }
        noisyAudioStreamreceiver = new NoisyAudioStreamReceiver();
        // ACTION_AUDIO_BECOMING_NOISY is broadcast when output is about to move to the device
        // speaker, for example when headphones are unplugged.
        final IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyAudioStreamreceiver, intentFilter);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        switch (id) {
            case R.id.fte_smil_control_dialog:
                return UIHelper.INSTANCE.getFTESMILControlDialog(this,this);
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == R.id.fte_smil_control_dialog) {
            // FTEs stay locked while this dialog is open. On dismiss they are unlocked, the
            // overlay is hidden (resuming audio if allowed) and the FTE chain runs again so the
            // next prompt can appear.
            lockFTEs(true);
            dialog.setOnDismissListener(dialogInterface -> {
                lockFTEs(false);
                this.hideOverlay();
                this.runFTEs();
            });
        }
    }

    @Override
    public View getAnchorView(final int id) {
        switch (id) {
            case R.id.fte_smil_control_dialog:
                // On devices whose smallest width is at least 600dp, the dialog anchors to the
                // top-nav play/pause button; otherwise it anchors to the play/pause button in the
                // settings panel.
                return findViewById(Application.getAppComponent().deviceFactory().isSmallestWidth600dp(this) ? R.id.reading_top_nav_button_play_pause : R.id.setting_main_play_pause_button);
            default:
                return super.getAnchorView(id);
        }
    }

    @Override
    protected AnalyticsEvent getAnalyticStartEvent() {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentSmilFlePubEvent();
    }

    @Override
    protected AnalyticsEvent getAnalyticsStopEvent() {
        return mBigDataAnalyticsEventFactory.createLeaveContentSmilFlePubEvent();
    }

    @Override
    protected AnalyticsGA4Event getAnalyticGA4StartEvent(LibraryItem li, Boolean isLandscape) {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentSmilFlePubEventGA4(li, isLandscape);
    }

    @Override
    protected AnalyticsGA4Event getAnalyticsGA4SStopEvent(LibraryItem li, Integer pageTurns, Boolean isLandscape) {
        return mBigDataAnalyticsEventFactory.createLeaveContentSmilFlePubEventGA4(li, pageTurns, isLandscape);
    }

    @Override
    protected AbstractEPubViewerOverlayDelegate createOverlayDelegate() {
        return new SMILFLEPubOverlayDelegate(this);
    }

    @Override
    protected ContentViewerListener createContentViewerListener() {
        return new SMILFLEPubContentViewerListener();
    }

    @Override
    protected SettingsManager createSettingsManager() {
        return new SMILFLEPubSettingsManager(this);
    }

    @Override
    protected ContentViewerActionBarController createViewerActionBarController() {
        return new SMILFLEPubViewerActionBarController(this);
    }

    private void setupReadAlongHandler() {
        readAlongHandler = new SMILReadAlongHandler(this);
        // A button registered before the handler existed is synced to the handler's audio state
        // here.
        if(playPauseButton != null) {
            playPauseButton.setSelected(readAlongHandler.isAudioOn());
        }
    }

    public SMILReadAlongHandler getReadAlongHandler() {
        return readAlongHandler;
    }

    @Override
    public void showOverlay(InteractionType type){
        super.showOverlay(type);
        if(readAlongHandler != null) {
            readAlongHandler.pauseAudio();
        }
    }

    @Override
    public void hideOverlay(){
        super.hideOverlay();
        if(shouldResumeAudio()){
            readAlongHandler.playAudio();
        }
    }

    @Override
    protected void loadNewSpread(final int spreadNum) {
        // A chapter of -1 means the chapter is derived from the spread, and false means the
        // right-hand side is not requested.
        loadNewSpread(spreadNum, -1, false);
    }

    private void loadNewSpread(final int spreadNum, final int audioChapterNumber, final boolean centerOrRight) {
        // Chapters from the previous spread are cleared before the new SMIL data is loaded.
        readAlongHandler.resetChapters();

        currentSpreadNum = spreadNum;
        int chapterNumber = audioChapterNumber;
        // A configuration reload passes its saved chapter here, so SMIL data loads for that
        // chapter instead of the one getSmilChapterNumber returns.
        if (audioChapterNumber == -1)
        {
            chapterNumber = getSmilChapterNumber();
        }

        readAlongHandler.loadSMILData((Volume) content, chapterNumber, isDoublePageSkeleton(), centerOrRight);

        final ViewportMetrics viewportMetrics = loadNewSpreadHelper();

        webviewController.loadChapterContent(currentSpreadNum, viewportMetrics);
    }

    @Override
    protected void handleConfigurationChanged(final boolean willRecreate) {
        if(willRecreate) {
            // Only when the activity will be recreated, the current SMIL index is saved and audio
            // paused. getStartSMILIndex later feeds that index to startPlayingChapter.
            startSMILIndex = readAlongHandler.getCurrentSMILIndex();
            readAlongHandler.pauseAudio();
        }
        super.handleConfigurationChanged(willRecreate);
    }

    public void resetStartSMILIndex() {
        startSMILIndex = 0;
    }

    public int getStartSMILIndex() {
        return startSMILIndex;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The handler is null until doPostOnCreateTasks runs, so focus changes before then are
        // ignored.
        if(readAlongHandler != null){
            if(!hasFocus){
                readAlongHandler.pauseAudio();
                pauseEmbeddedAudio();
            } else if(shouldResumeAudio()){
                readAlongHandler.playAudio();
            }
            handleReadAlongPlayback(hasFocus);
        }
    }

    @Override
    protected void onPause() {
        // Playback is only touched once loading has finished.
        if (hasLoaded()) {
            handleReadAlongPlayback(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        // A receiver exists only if doPostOnCreateTasks got past its isDestroyed check, so only
        // then is it unregistered.
        super.onDestroy();
        if (hasLoaded()) {
            readAlongHandler.onDestroy();
        }
        if (noisyAudioStreamreceiver != null) {
            unregisterReceiver(noisyAudioStreamreceiver);
        }
    }

    private void handleReadAlongPlayback(boolean stateInForeground) {
        // For example, a foreground window with the settings overlay open still pauses.
        if(stateInForeground && !isAnyOverlayActive()) {
            readAlongHandler.playAudio();
        } else {
            readAlongHandler.pauseAudio();
        }
    }

    public void registerPlayPauseButton(final View playPauseButton){
        this.playPauseButton = playPauseButton;
        if(readAlongHandler != null)
        {
            playPauseButton.setSelected(readAlongHandler.isAudioOn());
        }
    }

    public void onPlayPauseButtonClicked(){

        // The play state is toggled first. hideOverlay then starts playback if shouldResumeAudio
        // allows it.
        final boolean newPlayState = !readAlongHandler.isAudioOn();
        readAlongHandler.setAudioPlayState(newPlayState);
        hideOverlay();
    }

    public void setSMILMode(boolean isOn){
        if(playPauseButton != null) {
            playPauseButton.setSelected(isOn);
        }
    }

    public void clearSMILHighlights(){
        webviewController.clearHighlights();
    }

    public void highlightSMIL(final String id, final boolean smilAudioPlaying){
        webviewController.highlight(id, smilAudioPlaying);
    }

    protected void showFTEDialog() {
        DialogFactory.getSMILPromptDialog(this, new SMILPromptListener(this, readAlongHandler), readAlongHandler).show(this);
    }

    /**
     * All three conditions must hold: window focus, no active overlay and an existing handler.
     */
    public boolean shouldResumeAudio(){
        if(!hasWindowFocus()){
            return false;
        }

        if(isAnyOverlayActive()){
            return false;
        }
        return readAlongHandler != null;
    }

    private static class SMILPromptListener implements DialogInterface.OnClickListener {

        private SMILFLEPubViewer viewer;
        private SMILReadAlongHandler readAlongHandler;

        public SMILPromptListener(final SMILFLEPubViewer viewer, final SMILReadAlongHandler readAlongHandler) {
            super();
            this.viewer = viewer;
            this.readAlongHandler = readAlongHandler;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Any button other than positive turns audio off. In every case the dialog is
            // dismissed and the chapter starts at the saved start SMIL index with the chosen
            // state.
            boolean audioOn = false;
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    audioOn = true;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    audioOn = false;
                    break;
                default:
                    break;
            }

            readAlongHandler.setAudioPlayState(audioOn);
            dialog.dismiss();
            readAlongHandler.startPlayingChapter(viewer.getStartSMILIndex());
        }
    }

    @Override
    protected int getChapterNumberOnConfigurationChange(){
        // For a centered spread, isPlayingOnRight is ignored and false is used when converting the
        // spread to a chapter.
        final boolean currentPlayingOnRight = ((PageSpread) spreadsToc.get(currentSpreadNum)).isCenter() ? false : readAlongHandler.isPlayingOnRight();
        return convertSpreadNumberToChapterNumber(currentSpreadNum, currentPlayingOnRight);
    }

    @Override
    protected void handleReloadOnConfigurationChange(final int chapterNumberBeforeConfigurationChanged){
        // The saved chapter is mapped to a spread in the new layout, and the spread is asked
        // whether that chapter sits on its right page. The audio then reloads on the same chapter
        // and side.
        int newSpreadNum  = convertChapterNumberToSpreadNumber(chapterNumberBeforeConfigurationChanged);
        boolean newPlayOnRight = ((PageSpread) spreadsToc.get(newSpreadNum)).isRight(toc.getEPubItem(chapterNumberBeforeConfigurationChanged));
        webviewController.showSpinner();
        loadNewSpread(newSpreadNum, chapterNumberBeforeConfigurationChanged, newPlayOnRight);
    }

    private class NoisyAudioStreamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The action is checked again even though the receiver was registered only for this
            // action.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {

                handleReadAlongPlayback(false);
                pauseEmbeddedAudio();
            }
        }
    }

    @Override
    public boolean allowVolumeKeyPaging() {
        // Returning false keeps the volume keys from turning pages in this viewer.
        return false;
    }
}
