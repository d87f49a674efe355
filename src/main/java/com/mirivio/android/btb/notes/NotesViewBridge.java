/*
 * Connects a host activity to a NotesFlow. It creates the flow, sets its chapter, range and
 * spoiler mode, and either restores the comments kept across a configuration change or loads them
 * fresh. saveState packs the loaded comments, the active chapter and the stats view state for the
 * host to hand back to tabInit. Comment and social-data broadcasts trigger a reload. tabInit must
 * run before getView, reload or onBroadcastReceived, because it creates the flow.
 */
package com.mirivio.android.btb.notes;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.mirivio.android.btb.overview.BookStatsView;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.TOCItemList;

import java.util.List;

public class NotesViewBridge {
    private final NotesViewController controller;
    private NotesFlow flow;
    private final Activity activity;

    /**
     * Supplies the reader's current chapter and reading range, which tabInit uses as the base
     * values for the flow.
     */
    public interface NotesViewController {
        int chapterNum();
        double startPercentage();
        double endPercentage();
    }

    public NotesViewBridge(Activity activity, NotesViewController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public View getView() {
        return flow;
    }

    public void tabInit(Volume volume, Object lastNonConfig) {
        flow = new NotesFlow(activity);
        // Any object that is not a PulseState, including null, gives the empty state, so the code
        // below never gets a null state.
        PulseState state = getLastCustomNonConfigurationInstance(lastNonConfig);
        boolean hasComments = state.comments != null;
        TOCItemList chapters = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        // A restored state keeps the chapter the user had active, which may be -1 for all
        // chapters.
        int currentChapter = hasComments ? state.chapter : controller.chapterNum();
        flow.initChapterInfo(currentChapter,
                             chapters.size(),
                             controller.startPercentage(),
                             controller.endPercentage());
        // A chapter of -1 restores spoiler mode together with the all-chapters view.
        flow.setSpoilerModeFlag(currentChapter < 0);
        flow.setChapterOnFeed();
        flow.setVolume(volume);
        if (state.comments != null) {
            flow.setVolume(volume);
            flow.setChapterNumMap(volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap());
            //load comments from last saved state to avoid async thread call

            flow.loadComments(state.comments);
        } else {
            flow.populateComments(volume);
        }

        if (state.statsState != null) {
            flow.restoreState(state.statsState);
        }
    }

    public boolean hasContentToDisplay(Volume volumeToFetch) {
        return volumeToFetch != null && volumeToFetch.isSocialReadingSupported();
    }

    /**
     * Kept in memory across a configuration change. comments is null in the EMPTY instance, and
     * tabInit uses that to tell a fresh start from a restore.
     */
    private static class PulseState {
        protected final List comments;
        protected final int chapter;
        BookStatsView.StatsViewState statsState;

        private static final PulseState EMPTY = new PulseState(null, 0, null);

        PulseState(List comments, int chapter, BookStatsView.StatsViewState statsState) {
            this.comments = comments;
            this.chapter = chapter;
            this.statsState = statsState;
        }
    }

    public Object saveState() {
        // Nothing is kept until comments have loaded, so the next tabInit performs a fresh load.
        if (flow == null || !flow.commentsHaveBeenLoaded()) {
            return null;
        } else {
            return new PulseState(flow.getComments(), flow.getActiveChapter(), flow.saveState());
        }
    }

    private PulseState getLastCustomNonConfigurationInstance(Object lastNonConfig) {
        if (lastNonConfig instanceof PulseState) {
            return (PulseState) lastNonConfig;
        } else {
            return PulseState.EMPTY;
        }
    }

    public void onBroadcastReceived(Intent intent) {
        String action = intent.getAction();

        if ("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated".equals(action)) {
            // Social data updates caused by a reading-mode change do not reload the list.
            if (!intent.getBooleanExtra("IS_READING_MODE_CHANGE_EVENT", false)) {
                flow.reload();
            }
        } else if ("com.mirivio.android.commentDeleted".equals(action)
                || "com.mirivio.android.repliesDeleted".equals(action)
                || "com.mirivio.android.newCommentAdded".equals(action)
                || "com.mirivio.android.newReplyAdded".equals(action)
                || "com.mirivio.android.commentLikeOrDislike".equals(action)) {

            flow.reload();
        }
    }

    /**
     * Adds the same six actions that onBroadcastReceived handles, so the two must be kept in step.
     */
    public void registerBroadcastReceiver(IntentFilter intentFilter) {
        intentFilter.addAction("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
        intentFilter.addAction("com.mirivio.android.commentDeleted");
        intentFilter.addAction("com.mirivio.android.repliesDeleted");
        intentFilter.addAction("com.mirivio.android.newCommentAdded");
        intentFilter.addAction("com.mirivio.android.newReplyAdded");
        intentFilter.addAction("com.mirivio.android.commentLikeOrDislike");
    }

    public void reload() {
        flow.reload();
    }

}
