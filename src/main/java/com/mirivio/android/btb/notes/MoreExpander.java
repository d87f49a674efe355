/*
 * Loads further pages of comments into a NotesFlow. run records the flow's chapter, volume and end
 * percentage, turns on the More tile's spinner and submits a background task. runExpandTask asks
 * the provider for up to 25 comments from the adapter's page offset; if the page is empty it
 * disables More, otherwise it advances the offset and passes the page to handleNewComments. That
 * step drops replies, caps the batch at 25 and merges it with the adapter's existing comments,
 * then on the UI thread stops the spinner, replaces the adapter data and notifies the flow. As an
 * ISuccessHandler it also accepts comment maps from a SocialReadingResponseHandler and reports
 * connection failures with a dialog.
 */
package com.mirivio.android.btb.notes;

import android.app.Activity;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.ISuccessHandler;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;
import com.mirivio.android.ui.UITaskHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreExpander implements ISuccessHandler {

    private final NotesFlow flow;
    private final NotesFlowAdapter adapter;
    private final Activity activity;

    @Override
    public void handleSuccess(IResponseHandler handler) {
        // Dispatches to the SocialReadingResponseHandler overload; any other handler type throws
        // ClassCastException here.
        handleSuccess((SocialReadingResponseHandler) handler);
    }

    MoreExpander(final NotesFlow flow, final NotesFlowAdapter adapter) {
        this.flow = flow;
        this.adapter = adapter;
        this.activity = adapter.getActivity();
    }


    /**
     * Does nothing, not even set the adapter flag, when the adapter has no More tile. Otherwise
     * the flag is set before updateView, so the rebound view reads the new state.
     */
    private void setProgressStatus(boolean spinnerOn) {
        final MoreTile tile = adapter.getMoreTile();
        if (tile != null) {
            adapter.setMoreItemsInProgress(spinnerOn);
            tile.updateView();
        }
    }

    private void disableMoreComments() {
        final MoreTile tile = adapter.getMoreTile();
        if (tile != null) {
            adapter.disableMoreItems();
            tile.updateView();
        }
    }

    /**
     * When the adapter already holds comments, they are appended after the new ones and the
     * combined list is passed to flow.sortComments. When it holds none, the new list is left as
     * is. The list is changed in place.
     */
    private void merge(List<Comment> newComments) {
        if (adapter.getComments() != null) {
            newComments.addAll(adapter.getComments());
            flow.sortComments(newComments);
        }
    }

    /**
     * Replaces the adapter data with the full merged list, which is why merge must run first; the
     * current page offset is passed through unchanged.
     */
    private void loadItems(List<Comment> newComments) {
        adapter.setData(newComments, adapter.getPageOffset());
    }

    public void run() {

        // These values are read on the calling thread before the task is submitted, so the
        // background work uses a snapshot of the flow's position.
        final int currentChapterNum = flow.getChapterNumber();
        final String volumeId = flow.getVolume().getId();
        final double currentPercent = flow.getEndPercentage();
        // This updates the More tile view directly, while every later view change goes through
        // UITaskHelper.runOnUI.
        setProgressStatus(true);

        final StatelessAsyncTask commentTask = new StatelessAsyncTask() {
            @Override protected void doTask() {
                try {
                    MoreExpander.this.runExpandTask(volumeId, currentChapterNum, currentPercent);
                } catch (Exception e) {
                    MoreExpander.this.handleFailure(e);
                }
            }
        };

            commentTask.submit();

    }


    public void handleSuccess(SocialReadingResponseHandler handler) {
        Map<String, Comment> newComments = handler.getComments();
        // An empty map disables More instead of leaving the spinner running.
        if (newComments.size() == 0) {
            UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter(){
                @Override public void run() {
                    disableMoreComments();
                }
            });

        } else {
            handleNewComments(newComments);
        }
    }

    /**
     * Unlike the Iterable overload, this one also caches comments from the flow's current chapter.
     * It also advances the page offset by the number kept: 25 kept from offset 25 gives 50.
     */
    private void handleNewComments(Map<String, Comment> newComments) {
        final List<Comment> newComList = new ArrayList<Comment>();

        for (Map.Entry<String, Comment> entry : newComments.entrySet()) {
            Comment comment = entry.getValue();
            //only add to the list of new comments, if they are not replies
            if (comment.isReply()) {
                continue;
            }
            newComList.add(comment);
            final int currentChapterNum = flow.getChapterNumber();
            if (comment.getChapterNumber() == currentChapterNum) {
                flow.addCommentToPageCache(comment);
            }
            // Stops once 25 non-reply comments are collected, matching the page size used in the
            // requests.
            if (25 <= newComList.size()) {
                break;
            }
        }
        merge(newComList);
        // The offset grows by the filtered count, not by the map size, because replies and entries
        // past the cap are left out.
        adapter.incrPageOffset(newComList.size());

        // All adapter and view updates are posted to the UI thread. The spinner goes off first,
        // then the new data loads, then the flow callbacks run.
        UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter(){
            @Override public void run() {
                setProgressStatus(false);
                loadItems(newComList);
                flow.onMoreComplete();
                flow.updateCommentUIIndicator();
            }
        });
    }

    /**
     * Used for pages fetched by runExpandTask, which has already set the page offset. Replies are
     * skipped and at most 25 comments are kept.
     */
    private void handleNewComments(Iterable<Comment> newComments) {
        final List<Comment> newComList = new ArrayList<>();

        for (Comment comment : newComments) {
            if (!comment.isReply()) {
                newComList.add(comment);
            }
            if (25 <= newComList.size()) {
                break;
            }
        }
        merge(newComList);
        UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter(){
            @Override public void run() {
                setProgressStatus(false);
                loadItems(newComList);
                flow.onMoreComplete();
                flow.updateCommentUIIndicator();
            }
        });
    }

    /**
     * Logs only the exception message, not the stack trace.
     */
    private void handleFailure(Exception e) {
        Log.e("ExpandListener", e.getMessage());
        UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter(){
            @Override public void run() {
                setProgressStatus(false);
            }
        });
    }

    @Override
    public void handleFailure() {

        UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter(){
            @Override public void run() {
                setProgressStatus(false);
                DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
            }
        });
    }


    private void runExpandTask(final String volumeId, final int chapterNum, final double chapterPercentage) {
        boolean isSpoilerMode = flow.isSpoilerMode();
        int startIndex = adapter.getPageOffset();

        // The same percentage is passed as both start and end, and startIndex skips the comments
        // already loaded.
        List<Comment> paginated = SocialContentProvider.getInstance().getBookCommentsForPulse(volumeId, "", chapterPercentage, chapterPercentage, chapterNum, 25, startIndex, isSpoilerMode);
        // The raw size is taken before cleanUpComments, so the next offset counts everything the
        // provider returned.
        int pulsePageOffset = paginated.size();
        SocialContentProvider.getInstance().cleanUpComments(paginated, volumeId, "");

        // An empty page after cleanup ends paging: the spinner stops and More is disabled on the
        // UI thread.
        if (paginated.isEmpty()) {
            int currentChapterNum = flow.getChapterNumber();
            Map<String, Integer> chapterNumMap = flow.getChapterNumMap();
            final int bookLevel = Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(volumeId);
            final String theBook = Application.getAppComponent().epubUtil().getEPubSavePath(volumeId, bookLevel);
            final int prefixLength = theBook.length();  //used to shorten the length of book.epub in each path returned

            final List<ChapterSyncObject> needsCheckingList = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : chapterNumMap.entrySet()) {

                final int chapterNumber = entry.getValue();

                if (isSpoilerMode || chapterNumber <= currentChapterNum) {
                    String key = entry.getKey();

                    // Next several lines just strip off path to book.epub
                    int length = key.length();
                    if (length > prefixLength) { // path to the current book is to be stripped
                        String truncated = key.substring(prefixLength);

                        if (chapterNumber == currentChapterNum) {
                            needsCheckingList.size();
                        }

                        final ChapterSyncObject chapterSyncObject = new ChapterSyncObject(volumeId, truncated);
                        needsCheckingList.add(chapterSyncObject);
                    }
                }
            }

            Map<Integer, Long> latestDateCreatedPerChapter = new HashMap<>();
            final List<Comment> comments = adapter.getComments();

            if(comments != null && !comments.isEmpty()) {
                for (Comment comment : comments) {
                    Integer commentChapter = comment.getChapterNumber();
                    long commentDateCreated = comment.getDateCreated();
                    Long latestDateCreatedInChapter = latestDateCreatedPerChapter.get(commentChapter);
                    if (latestDateCreatedInChapter == null || latestDateCreatedInChapter < commentDateCreated) {
                        latestDateCreatedPerChapter.put(commentChapter, commentDateCreated);
                    }
                }
            }
            UITaskHelper.runOnUI(activity, new UITaskHelper.FailSafeAdapter(){
                @Override public void run() {
                    setProgressStatus(false);
                    disableMoreComments();
                }
            });
        } else {
           // For example, startIndex 25 and a page of 25 move the offset to 50 before the comments
           // are handled.
           adapter.setPageOffset(pulsePageOffset + startIndex);

            handleNewComments(paginated);
        }
    }





}
