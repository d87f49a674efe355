/*
 * Shows a book's reader comments as a flow of tiles, for the reader's current chapter and position
 * or, in spoiler mode, for the whole book. initChapterInfo stores the base chapter and
 * percentages, and setChapterOnFeed turns the active chapter into the chapter and range used for
 * the query. populateComments then starts a background load task whose onPostExecute hands its
 * result through loadComments to NotesFlowAdapter.setData. filter switches between the
 * current-chapter view (index 0) and the all-chapters view (index 1, active chapter -1) and runs
 * that chain again. Comments created here are collected into one Intent that becomes the activity
 * result each time a comment is added.
 */
package com.mirivio.android.btb.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.btb.common.BtbFlow;
import com.mirivio.android.btb.overview.BookStatsView;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.views.CommentsIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotesFlow extends BtbFlow<NotesFlowAdapter> {
    private Volume volume;
    /**
     * Rebuilt from the volume's chapters in reading order on each populateComments(Volume) call,
     * replacing any map set through setChapterNumMap.
     */
    private Map chapterNumMap;
    private boolean isSpoilerMode;
    /**
     * chapterNumber, startPercentage and endPercentage are the values used for the query, written
     * by setChapterOnFeed from the base fields below.
     */
    private int chapterNumber;
    private double startPercentage;
    private double endPercentage;

    private BookStatsView bookStatsHeader;
    private int totalNumOfChapters;
    /**
     * baseChapter and the base percentages come from initChapterInfo and are never changed by
     * filtering. activeChapter is -1 while all chapters are shown.
     */
    private int baseChapter;
    private int activeChapter;
    private double baseStartPercentage;
    private double baseEndPercentage;

    /**
     * Set on the first loadComments. NotesViewBridge.saveState returns nothing until it is true,
     * so a saved state always holds a loaded list.
     */
    private boolean commentsHaveBeenLoaded;

    /**
     * New comments saved here are cached and handed back to the calling
     * activity as the result data.
     */
    private ArrayList returningComments;
    private Intent returningData;

    public NotesFlow(Context context) {
        super(context);
    }

    public NotesFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NotesFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // On a phone the stats view is a header of the flow view. On other layouts
        // NotesFlowAdapter adds a stats tile to the list instead, so the header stays null there.
        if (BeyondBookActivity.isPhoneLayout(context)) {
            bookStatsHeader = new BookStatsView(activity, null);
            flowView.setHeader(bookStatsHeader);
        }
        //Cache the new comments we created so they can be returned
        //to the calling activity.
        returningComments = new ArrayList();
        returningData = new Intent();
        // The same list object is put again in addCommentToPageCache after each addition.
        returningData.putExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments", returningComments );
    }

    @Override
    protected NotesFlowAdapter createFlowAdapter() {
        return new NotesFlowAdapter(activity, this);
    }

    public boolean commentsHaveBeenLoaded() {
        return commentsHaveBeenLoaded;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //Recreate the empty state view, keeping its position, visibility and id.
        int emptyStateViewIndex = indexOfChild(emptyStateView);
        int prevVisibility = emptyStateView.getVisibility();
        final int emptyStateViewId = emptyStateView.getId();
        removeViewAt(emptyStateViewIndex);
        emptyStateView = View.inflate(getContext(), R.layout.comments_empty_state, null);
        emptyStateView.setVisibility(prevVisibility);
        emptyStateView.setId(emptyStateViewId);
        addView(emptyStateView, emptyStateViewIndex);
    }

    public void populateComments(Volume volume) {
        this.volume = volume;
        this.chapterNumMap = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap();
        // The header exists only on a phone layout, so this check must match the one in init.
        if (BeyondBookActivity.isPhoneLayout(activity)) {
            bookStatsHeader.setModel(volume.getId());
        }
        populateComments();
    }

    BookStatsView.StatsViewState saveState() {
        // Returns null on non-phone layouts, and NotesViewBridge then saves no stats state.
        if (bookStatsHeader != null && BeyondBookActivity.isPhoneLayout(activity)) {
            return bookStatsHeader.saveState();
        }
        return  null;
    }

    void restoreState(BookStatsView.StatsViewState state) {
        if (bookStatsHeader != null && state != null) {
            bookStatsHeader.restoreState(state);
        }
    }

    private void populateComments() {
        // Shows the spinner before the load starts. loadComments hides it again when the result
        // arrives.
        updateListSpinner(true);
        updateListVisibility(true);
        //load comments
        new LoadPulseCommentsTask(volume, endPercentage, endPercentage, chapterNumber, isSpoilerMode) {
            @Override
            protected void onPostExecute(List result) {
                // pageOffset comes from the load task, not from this class.
                NotesFlow.this.loadComments(result, pageOffset);
            }
        }.submit();
    }

    public void loadComments(List result) {
        // The page offset defaults to the number of comments received, for example 20 for a list
        // of 20, or 0 for a null list.
        loadComments(result, result == null ? 0 : result.size());
    }

    private void loadComments(List result, int pageOffset) {
        flowAdapter.setData(result, pageOffset);

        updateListVisibility();
        updateListSpinner(false);

        // Set even for a null or empty result, because the load has finished either way.
        commentsHaveBeenLoaded = true;
    }

    public List getComments() {
        return flowAdapter.getComments();
    }

    public void onMoreComplete() {
        flowAdapter.notifyDataSetChanged();
    }

    public void updateCommentUIIndicator() {
        CommentsIndicator commentsIndicator;

        // The indicator may be absent from the activity's layout, so a null result is skipped.
        commentsIndicator = (CommentsIndicator) activity.findViewById(R.id.comments_indicator);
        if (commentsIndicator != null) {
            commentsIndicator.setIndicatorOn(true);
        }
    }

    public void addCommentToPageCache(Comment comment) {
        returningComments.add(comment);
        // Each new comment is appended and the whole list is put again, so the activity result
        // always carries every comment added so far.
        returningData.putExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments", returningComments );
        activity.setResult(Activity.RESULT_OK, returningData);
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public void setStartPercentage(double startPercentage) {
        this.startPercentage = startPercentage;
    }

    public double getEndPercentage() {
        return this.endPercentage;
    }

    public void setEndPercentage(double endPercentage) {
        this.endPercentage = endPercentage;
    }

    public Map getChapterNumMap() {
        return chapterNumMap;
    }

    public void setChapterNumMap(Map<String, Integer> chapterNumMap) {
        this.chapterNumMap = chapterNumMap;
    }

    public Volume getVolume() {
        return volume;
    }

    public boolean isSpoilerMode() {
        return isSpoilerMode;
    }

    public void setSpoilerModeFlag(boolean specialMode) {
        this.isSpoilerMode = specialMode;
    }

    public void setSpoilerMode(boolean specialMode) {
        this.isSpoilerMode = specialMode;
    }

    public void initChapterInfo(int currentChapterIndex,
                                int chapterTotal,
                                double startPercentage,
                                double endPercentage) {
        this.baseChapter = currentChapterIndex;
        this.activeChapter = currentChapterIndex;
        this.totalNumOfChapters = chapterTotal;
        this.baseStartPercentage = startPercentage;
        this.baseEndPercentage = endPercentage;
    }

    public void setChapterOnFeed() {
        // A negative active chapter means all chapters, so the query uses the last chapter index.
        // For example, 12 chapters gives 11.
        if( this.activeChapter < 0) {
            //fetch all
            setChapterNumber( this.totalNumOfChapters - 1);
        } else {
            setChapterNumber( this.activeChapter);
        }
        // If the extra is missing, the reader is treated as coming forward from the reading
        // screen.
        boolean isForward = activity.getIntent().getBooleanExtra("FROM_READING_EXTRA_KEY", true);
        if (isForward) {
            //fetch start percent
            setStartPercentage(baseStartPercentage);
            setEndPercentage(baseEndPercentage);
        }
        else {
            // otherwise fetch comments till the end of the book,
            // so set both start and end percentage to end of book
            setStartPercentage(1.0f);
            setEndPercentage(1.0f);
        }
    }

    public int getActiveChapter() {
        return this.activeChapter;
    }

    public int getFilterIndex() {
        // Maps the active chapter to the filter menu: -1 (all chapters) selects item 1, and any
        // other chapter selects item 0.
        return (this.activeChapter == -1 ? 1 : 0);
    }

    public void reload() {
        filter(getFilterIndex());
    }

    /**
     * Index 0 restores the base chapter with spoiler mode off. Index 1 sets the active chapter to
     * -1 with spoiler mode on. Both then recompute the query range and load the comments again.
     */
    public void filter(int chapter) {
        switch (chapter) {
            case 0:
                setSpoilerMode(false);
                this.activeChapter = baseChapter;
                setChapterOnFeed();
                populateComments(volume);
                break;
            case 1:
                // Already showing all chapters, so no new load is started.
                if (activeChapter < 0) {
                    break;
                }
                setSpoilerMode(true);
                this.activeChapter = -1;
                setChapterOnFeed();
                populateComments(volume);
                break;
        }
    }

    public void sortComments(List comments) {
        // Orders the list in place by the current query chapter, end percentage and spoiler flag.
        Collections.sort(comments, new CommentsComparator(chapterNumber, endPercentage, isSpoilerMode));
    }

    @Override
    protected boolean isEmpty() {
        // The fixed tiles are not comments. On a phone, a list with no comments has only the
        // filter tile (1 ≤ 2, so empty), while one comment gives filter, note and more tiles (3 >
        // 2, not empty).
        return flowAdapter.getCount() <= flowAdapter.getNumDefaultTiles();
    }

}
