/*
 * A vertical LinearLayout that inflates a comment list, a text box and a post button, and shows
 * the comments for one volume at one reading position. Loading goes through reloadComments: when a
 * CommentSource is set, it loads that source's comments for the current segment; otherwise it
 * fetches them with a task. showComments fills the group and header adapters, then swaps the
 * spinner for the list or the empty view. Posting reads the text box and builds a Comment through
 * the provider. A top-level comment is saved, to the result intent when standalone or to the
 * comment source otherwise. For a reply, the parent is updated and stashed in pendingComments
 * until flushPendingComments hands the whole batch to one task. The context must be an Activity,
 * because the constructor casts it.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.comments.CommentBroadcasts;
import com.mirivio.android.reading.comments.CommentSource;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.ReadingPosition;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.views.adapters.CommentGroupAdapter;
import com.mirivio.android.views.adapters.CommentHeaderAdapter;
import com.mirivio.android.views.adapters.CommentsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SocialActivityFeed extends LinearLayout {
    /**
     * Shared by every instance and used only to give each feed a random integer tag in the
     * constructor.
     */
    private static Random random = new Random();

    /**
     * The reading position fields (chapter, percentages, segment) pick which comments load and
     * anchor new ones; they stay 0 until loadVolumeAndContent gets a non-null position or a setter
     * is called.
     */
    int                                  chapterNumber;
    double                               endPercentage;
    private double                       startPercentage;
    private Map                          chapterNumMap;
    private int                          segmentIndex;

    boolean                              spoilerMode;
    /**
     * Set to true by the first displayComments and never set back, so it stays true through later
     * reloads.
     */
    private boolean                      loaded                 = false;
    EditText                             commentEdit;

    private ExpandableListView           commentsList;

    private Activity                     activity;
    /**
     * Keyed by local id, so stashing the same parent twice keeps a single entry holding the latest
     * object.
     */
    private HashMap                      pendingComments;
    protected CommentsListAdapter        adapter;
    private View                         commentListContainer;
    private View                         emptyView;
    private View                         spinner;
    private CommentSource                commentSource;
    /**
     * Holds the most recent load task so that stopRefreshing can cancel it.
     */
    private StatelessAsyncTask           refreshTask;
    /**
     * Comments posted while standalone; the same list object is carried back to the launching
     * activity through resultIntent.
     */
    private ArrayList                    newComments;
    private Intent                       resultIntent;
    Volume                               volume;
    SocialContentProvider                provider;

    final void postCommentWithFacebookAuthentication() {
        if (getContext() instanceof Activity) {
            // Posts at once when signed in to Facebook, else once the Facebook login succeeds.
            if (FacebookHelper.isLoggedIntoFacebook()) {
                // The id and bundle are ignored by onSubmitComment, so 0 and null are enough.
                onSubmitComment(0, null);
            } else {
                FacebookHelper.login((Activity) getContext(), () -> onSubmitComment(0, null), null);
            }
        } else {
            Log.e("SocialActivityFeed", "postCommentWithFacebookAuthentication: Activity not found");
        }
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void refreshEmptyView() {
        updateEmptyView(false);
    }

    /* Shows the empty view only when loading is done and there are no comments */
    private void updateEmptyView(boolean isLoading) {
        // The isLoading check comes first, so the empty view stays hidden during a load even when
        // the old adapter holds no comments.
        if(isLoading || adapter.getGroupAdapter().getCommentCount() > 0) {
            emptyView.setVisibility(View.GONE);
            commentListContainer.setVisibility(View.VISIBLE);
        } else {
            commentListContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Index, visibility and id are read before removal, because once the view is removed
        // indexOfChild would return -1.
        int index = indexOfChild(emptyView);
        int vis = emptyView.getVisibility();
        int id = emptyView.getId();
        removeViewAt(index);
        // Re-inflating lets the empty state pick up resources for the new configuration while
        // keeping its place, visibility and id.
        emptyView = View.inflate(getContext(), R.layout.comments_empty_state, null);
        emptyView.setVisibility(vis);
        emptyView.setId(id);
        addView(emptyView, index);
    }

    private void setLoadingState(boolean isLoading) {
        if(isLoading) {
            // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows.
            commentsList.setVisibility(View.INVISIBLE);
            spinner.setVisibility(View.VISIBLE);
        } else {
            commentsList.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.INVISIBLE);
        }
    }

    public SocialActivityFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.social_activity_feed_control, this);

        // This throws ClassCastException for a non-Activity context; getActivity, saveComment and
        // turnOnCommentsIndicator rely on this field.
        activity = (Activity) context;
        commentsList  = (ExpandableListView) findViewById(R.id.comments_list);

        emptyView = findViewById(R.id.comments_empty_view);
        emptyView.setVisibility(View.GONE);

        provider = SocialContentProvider.getInstance();
        pendingComments = new HashMap();
        commentListContainer = findViewById(R.id.comment_list_container);
        spinner = findViewById(R.id.comment_list_spinner);

        CommentGroupAdapter groupAdapter = new CommentGroupAdapter();
        CommentHeaderAdapter headerAdapter = new CommentHeaderAdapter(activity, this, groupAdapter, commentsList);
        adapter = new CommentsListAdapter(headerAdapter, groupAdapter);
        commentsList.setAdapter(adapter);
        commentsList.setVerticalFadingEdgeEnabled(true);

        commentEdit = (EditText)findViewById(R.id.comments_text_edit);
        commentEdit.setOnEditorActionListener(new CommentEditorActionListener(this));
        final Button postButton = (Button)findViewById(R.id.comments_post_button);
        postButton.setOnClickListener(new PostButtonClickListener(this));
        commentEdit.addTextChangedListener(new CommentTextWatcher(this, postButton));

        newComments = new ArrayList();
        resultIntent = new Intent();
        // The extra holds the live list; saveComment adds to it and puts it again before setting
        // the result.
        resultIntent.putExtra("com.mirivio.android.screens.PulseActivity.newComments", newComments);

        // nextInt(Integer.MAX_VALUE) gives a tag from 0 to Integer.MAX_VALUE - 1.
        setTag(random.nextInt(Integer.MAX_VALUE));
    }

    public final void loadVolume(Volume volume) {
        this.volume = volume;
        // The commentSource and position fields are kept, so reloadComments uses whatever source
        // and segment were set before.
        chapterNumMap = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap();
        reloadComments();
    }

    public final void loadVolumeAndContent(Volume volume, CommentSource commentSource, ReadingPosition readingPosition) {
        this.volume = volume;
        this.commentSource = commentSource;
        this.chapterNumMap = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap();
        // A null position leaves the previous chapter, segment and percentages in place.
        if(readingPosition != null) {
            chapterNumber = readingPosition.getChapterNumber();
            segmentIndex = readingPosition.getSegmentIndex();
            startPercentage = readingPosition.getStartPercentage();
            endPercentage = readingPosition.getEndPercentage();
        }
        reloadComments();
    }

    private void reloadComments() {
        // The spinner shows and the empty view hides before any work starts, so the empty state
        // does not flash during a load.
        setLoadingState(true);
        updateEmptyView(true);
        if(commentSource != null) {
            Map map = commentSource.getComments(segmentIndex);
            // A null or empty map skips the task and ends the loading state at once, through
            // showComments with zero comments.
            if(map == null || map.size() == 0) {
                showComments((List)null);
            } else {
                refreshTask = new LoadCommentsTask(this, map);
                refreshTask.submit();
            }
        } else {
            // Standalone path: with no comment source, comments are fetched rather than read from
            // a map.
            refreshTask = new FetchCommentsTask(this);
            refreshTask.submit();
        }
    }

    /**
     * Cancels a comment load still running, so it shows nothing when it ends.
     */
    public final void stopRefreshing() {
        if (refreshTask != null) {
            refreshTask.cancel(false);
            // Dropping the reference makes a second call do nothing.
            refreshTask = null;
        }
    }

    public final boolean isStandalone() {
        return commentSource == null;
    }

    public final void showComments(List comments) {
        // A null list counts as zero comments; a list of 5 sets the header count to 5.
        displayComments(comments, comments == null ? 0 : comments.size());
    }

    private void displayComments(List comments, int includedCommentsCount) {
        CommentGroupAdapter groupAdapter = (CommentGroupAdapter) adapter.getGroupAdapter();
        CommentHeaderAdapter headerAdapter = (CommentHeaderAdapter) adapter.getHeaderAdapter();
        // The header count is set before refresh so the refreshed header shows it.
        headerAdapter.setIncludedCommentsCount(includedCommentsCount);
        headerAdapter.refresh();
        groupAdapter.setComments(comments, true);
        adapter.notifyDataSetChanged();
        // This runs after setComments because updateEmptyView reads the new comment count.
        updateEmptyView(false);
        setLoadingState(false);
        loaded = true;
    }

    public final void collapseAllGroups() {
        // The loop assumes one group per comment and collapses indices 0 to count - 1.
        int groupCount = ((CommentGroupAdapter) adapter.getGroupAdapter()).getCommentCount();
        for (int i = 0; i < groupCount; i++) {
            commentsList.collapseGroup(i);
        }
    }

    public final List getComments() {
        return ((CommentGroupAdapter) adapter.getGroupAdapter()).getComments();
    }

    public final void notifyCommentsChanged() {
        adapter.notifyDataSetChanged();
    }

    public final void turnOnCommentsIndicator() {
        // The search covers the activity's whole view hierarchy, not just this feed; if no
        // indicator is found, nothing happens.
        CommentsIndicator commentsIndicator = (CommentsIndicator) activity.findViewById(R.id.comments_indicator);
        if (commentsIndicator != null) {
            commentsIndicator.setIndicatorOn(true);
        }
    }

    public final void onSubmitComment(int id, Bundle postParams) {
        // Always posts a top-level comment from the main text box.
        postComment(null, commentEdit);
        updateEmptyView(false);
        UIHelper.INSTANCE.hideKeyboard(commentEdit);
    }

    public final void saveComment(Comment comment) {
        // Standalone: each save resets the activity's RESULT_OK result with the full list, so the
        // result holds every comment posted this session.
        if(commentSource == null) {
            newComments.add(comment);
            resultIntent.putExtra("com.mirivio.android.screens.PulseActivity.newComments", newComments);
            activity.setResult(Activity.RESULT_OK, resultIntent);
        } else {
            commentSource.addComment(comment);
            // With a source, the comment is always added there, but the provider is told only when
            // the host activity is a content viewer.
            if (activity instanceof AbstractContentViewer) {
                provider.updateComment(comment);
            }
        }
    }

    /**
     * Posts a comment
     * @param reply parent comment, if this is a reply to a comment.
     * @param editText View for editing the comment
     */
    public final void postComment(Comment reply, EditText editText) {
        // Text is trimmed, so input of only spaces counts as blank and logs a warning.
        String commentText = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(commentText)) {
            Comment c = createComment(reply, commentText);
            if(c == null) {
                Log.e("SocialActivityFeed", "addComment: createComment failed");
            } else {
                if(c.isReply()) {
                    Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("ReplyPosted"));
                    // The parent gains one reply and takes the reply's time as its last reply, then
                    // is stashed so flushPendingComments can send the update.
                    reply.addTotalReplies(1);
                    reply.setLastReplyDate(c.getDateCreated());
                    stashComment(reply);
                } else {
                    Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("CommentPosted"));
                    saveComment(c);
                    turnOnCommentsIndicator();
                }

                new PostCommentTask(this, c);
                // show the new comment in the list right away
                if(((CommentGroupAdapter) adapter.getGroupAdapter()).addComment(c)) {
                    ((CommentHeaderAdapter) adapter.getHeaderAdapter()).addToIncludedCommentsCount(1);
                    // This runs only when the group adapter accepts the comment, so the header
                    // count, raised by one just above, stays in step with the list.
                    adapter.notifyDataSetChanged();
                }
                // The box is cleared only after a comment is built; blank input or a failed create
                // leaves the text in place.
                editText.setText("");
                UIHelper.INSTANCE.hideKeyboard(this);
            }
        } else {
            Log.w("SocialActivityFeed", "addComment: text is blank");
        }
    }

    /**
     * Returns null when no volume is loaded or no user is signed in. A top-level comment is
     * anchored at the current chapter; a reply copies its parent's volume, thread, chapter and
     * percentages. Both use the current chapterNumber.
     */
    private Comment createComment(Comment reply, String commentText) {
        if (volume == null) {
            Log.e("SocialActivityFeed", "createComment: volume is null");
            return null;
        }
        return provider.createComment(commentText, reply, volume, chapterNumber, startPercentage, endPercentage);
    }

    public final void refreshCommentList() {
        adapter.notifyDataSetChanged();
    }

    public final void stashComment(Comment comment) {
        // A comment with the same local id replaces the earlier entry.
        pendingComments.put(comment.getLocalId(), comment);
    }

    public final void flushPendingComments() {
        // The map is swapped before the task is handed the old one, so comments stashed later go
        // into a fresh map; for example, three stashed parents are sent in one task.
        HashMap tmp = pendingComments;
        pendingComments = new HashMap();
        if(!tmp.isEmpty()) {
            new UpdateRepliedCommentsTask(this, tmp);
        }
    }

    public final void clearCommentInput() {
        commentEdit.setText("");
        // Reply drafts are cleared only when a comment source is set; standalone feeds have no
        // per-comment drafts here.
        if(commentSource != null) {
            Map map = commentSource.getComments(segmentIndex);
            if(map != null) {
                Iterator it = map.values().iterator();
                while(it.hasNext()) {
                    Comment comment = (Comment)it.next();
                    comment.setReplyDraft("");
                }
            }
        }
    }

    public final int getChapterNumber() { return chapterNumber; }
    public void setChapterNumber(int chapterNumber) { this.chapterNumber = chapterNumber; }

    public final Volume getVolume() { return volume; }
    public void setVolume(Volume volume) { this.volume = volume; }

    public final double getStartPercentage() { return startPercentage; }
    public void setStartPercentage(double startPercentage) { this.startPercentage = startPercentage; }

    public final double getEndPercentage() { return endPercentage; }
    public void setEndPercentage(double endPercentage) { this.endPercentage = endPercentage; }

    public final Map getChapterNumMap() { return chapterNumMap; }
    public void setChapterNumMap(Map chapterNumMap) { this.chapterNumMap = chapterNumMap; }

    public final boolean isSpoilerMode() { return spoilerMode; }
    /**
     * Sets the flag only, without the reload and analytics event that setSpoilerMode adds.
     */
    public void setSpoilerModeFlag(boolean spoilerMode) { this.spoilerMode = spoilerMode; }

    public void setSpoilerMode(boolean spoilerMode) {
        this.spoilerMode = spoilerMode;
        // A reload needs a volume; before one is loaded, only the flag and the event change.
        if(volume != null) {
            reloadComments();
        }
        Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("SpoilerModeChanged"));
    }

    public final void broadcastCommentUpdate(Comment comment) {
        if(commentSource != null) {
            Map map = commentSource.getComments(segmentIndex);
            // A broadcast is sent only when cleanUpComments reports a count above zero; standalone
            // feeds never send one.
            int count = provider.cleanUpComments(map, comment.getVolumeID(), comment.getChapterPath());
            if(count > 0) {
                Intent intent = new Intent(CommentBroadcasts.ACTION_COMMENTS_CHANGED);
                Application.getContext().sendBroadcast(intent);
            }
        }
    }
}
