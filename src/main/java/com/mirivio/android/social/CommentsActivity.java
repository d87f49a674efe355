/*
 * Shows one top-level comment with its replies and a reply field. setupUI loads the comment off
 * the calling thread by cloud id, or else by local id, and closes the screen if none is found. It
 * then binds the header and loads replies into a CommentsListAdapter before wiring the reply
 * field. Like/dislike taps are collected in pendingCommentsToCommit and written as one batch in
 * onPause. Liking and replying need a social login first, and the action runs as the login
 * callback when there is none. As delete listener, it closes the screen when the shown comment is
 * deleted and otherwise refreshes the header's counters.
 */
package com.mirivio.android.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CommentsActivity extends SlideOutActivity implements TextView.OnEditorActionListener, CommentListController {

    private static final String LOG_TAG = "CommentsActivity";

    private CommentsListAdapter adapter;

    private CommentView commentView;

    private Comment comment;

    private EditText commentReplyField;

    /**
     * Kept as a field so the same action can run at once or later as the login callback.
     */
    private Runnable sendReplyRunnable = () -> sendReply();

    /**
     * Raw map from cloud id to Comment; commitPendingComments replaces it rather than clearing it,
     * so the background task keeps the old map to itself.
     */
    private HashMap pendingCommentsToCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to true, so a missing extra still gives a fullscreen window.
        boolean opened = getIntent().getBooleanExtra("FROM_READING_EXTRA_KEY", true);
        if (opened) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        pendingCommentsToCommit = new HashMap();
    }

    @Override
    protected void setupUI() {
        super.setupUI();
        setupTitle(getString(R.string.public_note));
        Intent intent = getIntent();
        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                String cloudId = intent.getStringExtra("COMMENT_CLOUD_ID_INTENT_PARAM");
                // The cloud id takes precedence and the local id is used only when it is empty;
                // with neither, comment stays null and onPostExecute finishes the screen.
                if (!TextUtils.isEmpty(cloudId)) {
                    comment = SocialContentProvider.getInstance().getCommentByCloudId(cloudId);
                } else {
                    String localId = intent.getStringExtra("COMMENT_LOCAL_ID_INTENT_PARAM");
                    if (!TextUtils.isEmpty(localId)) {
                        comment = SocialContentProvider.getInstance().getCommentByLocalId(localId);
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                if (comment == null) {
                    finish();
                    return;
                }
                // One timestamp serves both the header and the list, so their relative times
                // agree.
                long currentDate = DateUtil.getStandardDate();
                setupCurrentUserComment(currentDate);
                setupRepliesList(currentDate);
            }
        }.submit();
    }

    /**
     * Called again after a reply or a reply's deletion to refresh the header's counters; each call
     * rebinds the view and its listeners.
     */
    private void setupCurrentUserComment(long currentDate) {
        String currentUserId = null;
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser != null) {
            currentUserId = currentUser.getUserID();
        }
        commentView = (CommentView)findViewById(R.id.comment_view);
        // The activity is both controller and delete listener, and false hides the row-style
        // delete button, since the header uses its own button below.
        commentView.setComment(this, this, this, comment, currentDate, currentUserId, false);
        UserProfile profile = comment.getUserProfile();
        if (profile != null && !TextUtils.isEmpty(profile.getUserId()) && profile.getUserId().equals(currentUserId)) {
            ImageView deleteButton = (ImageView)findViewById(R.id.comment_delete_button_header);
            deleteButton.setImageDrawable(Application.getAppComponent().imageHelper().getVectorSelector(this, R.drawable.delete_button_grey, R.drawable.delete_button_dark_grey));
            deleteButton.setVisibility(View.VISIBLE);
            // With the activity as listener, deleting the header comment reaches onCommentDeleted
            // with this.comment, which closes the screen.
            deleteButton.setOnClickListener( (View v) -> CommentHelper.INSTANCE.showDeleteCommentDialog(CommentsActivity.this, comment, CommentsActivity.this));
        }
    }

    private void setupRepliesList(long currentDate) {
        new StatelessAsyncTask() {
            private Collection replies = null;

            @Override
            protected void doTask() {
                // Replies are looked up by cloud id once the comment has one, otherwise by local
                // id.
                if (!TextUtils.isEmpty(comment.getCloudId())) {
                    replies = SocialContentProvider.getInstance().getRepliesToCommentByCloudId(comment.getCloudId());
                } else {
                    replies = SocialContentProvider.getInstance().getRepliesToCommentByLocalId(comment.getLocalId());
                }
            }

            @Override
            protected void onPostExecute() {
                findViewById(R.id.comment_replies_list_spinner).setVisibility(View.GONE);
                ListView listView = (ListView)findViewById(R.id.comment_replies_list);
                listView.setVisibility(View.VISIBLE);
                // The adapter exists only from this point, and the reply field is wired after it,
                // so sendReply, which adds to the adapter, cannot run before the adapter exists.
                adapter = new CommentsListAdapter(CommentsActivity.this, CommentsActivity.this, comment, currentDate);
                listView.setAdapter(adapter);
                // A null or empty result leaves the adapter without items.
                if (replies != null && !replies.isEmpty()) {
                    adapter.setItems(new ArrayList<>(replies));
                }
                setupReplyField();
            }
        }.submit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Like/dislike taps are persisted and broadcast only when the screen pauses.
        commitPendingComments();
    }

    /**
     * Repeated taps on one comment overwrite its map entry, so only the last status is committed;
     * for example, like then undo stores status 0.
     */
    @Override
    public void addCommentToCommit(Comment comment, int commitStatus) {
        final Comment commentToCommit = comment;
        final int nextLikeStatus = commitStatus;
        Runnable addCommentToCommitRunnable = () -> {
            commentToCommit.setPrivateLikeStatus(nextLikeStatus);
            pendingCommentsToCommit.put(commentToCommit.getCloudId(), commentToCommit);
        };
        if (FacebookHelper.isLoggedIntoFacebook()) {
            addCommentToCommitRunnable.run();
        } else {
            // The view has already changed the public counts before this call; the private status
            // and map entry are set only when the login callback runs the runnable.
            FacebookHelper.login(this, addCommentToCommitRunnable, null);
        }
    }

    private void commitPendingComments() {
        // The map is swapped before the task starts, so taps made while committing go into the
        // fresh map.
        final HashMap pendingComments = pendingCommentsToCommit;
        pendingCommentsToCommit = new HashMap();
        if (!pendingComments.isEmpty()) {
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    SocialContentProvider.getInstance().updateComments(pendingComments);
                    CommentHelper.INSTANCE.sendLikeDislikeEvent(pendingComments);

                }
            }.submit();
        }
    }

    private void setupReplyField() {
        commentReplyField = (EditText)findViewById(R.id.comment_reply_field);
        commentReplyField.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (FacebookHelper.isLoggedIntoFacebook()) {
            sendReplyRunnable.run();
        } else {
            FacebookHelper.login(this, sendReplyRunnable, null);
        }
        return true;
    }

    private void sendReply() {
        String replyText = commentReplyField.getText().toString().trim();
        // Whitespace-only input trims to empty, so it is logged and dropped.
        if (TextUtils.isEmpty(replyText)) {
            Log.e(LOG_TAG, "Reply text is blank");
            return;
        }

        // The reply copies the parent's chapter number and start and end percentages, and takes
        // the parent as its second argument.
        final Comment reply = SocialContentProvider.getInstance().createComment(replyText, comment, null, comment.getChapterNumber(), comment.getStartPercentage(), comment.getEndPercentage());
        if (reply == null) {
            Log.e(LOG_TAG, "Unable to create Comment for reply");
            return;
        }
        // Clearing the field at once makes a repeated editor action hit the empty-text check
        // instead of sending the same text again.
        commentReplyField.setText("");
        // post the reply, then store the updated parent and reply locally
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                ArrayList comments = new ArrayList(1);
                comments.add(reply);
                Application.getAppComponent().socialRequestHelper().createComment(comments, true);
                // Example: a parent with 2 replies is stored with 3, and its last reply date
                // becomes the reply's creation time.
                comment.addTotalReplies(1);
                comment.setLastReplyDate(reply.getDateCreated());
                SocialContentProvider.getInstance().updateComment(comment);
                SocialContentProvider.getInstance().updateComment(reply);
                CommentHelper.INSTANCE.sendCommentAddedEvent(CommentsActivity.this, reply);
            }

            @Override
            protected void onPostExecute() {
                adapter.add(reply);
                adapter.updateCurrentDate();
                adapter.notifyDataSetChanged();
                commentReplyField.setText("");
                UIHelper.INSTANCE.hideKeyboard(commentReplyField);
                // Rebinding the header shows the new counter, which is visible because the parent
                // is not a reply.
                setupCurrentUserComment(DateUtil.getStandardDate()); // update the parent comment view to reflect changes in counters
            }
        }.submit();
    }

    @Override
    public Comment onCommentDeleted(Comment commentToDelete) {
        if (this.comment == commentToDelete) {
            // Leaves the screen through the same path as the cancel button.
            this.onCancelButtonClicked();
            return null;
        }
        return comment;
    }

    @Override
    public void cleanUpCommentsOnDelete(Comment deletedComment) {
        if (this.comment != deletedComment) {
            // in case where the top level comment is the one being deleted, we are already popping the activity,
            // so only update in the case where it is a reply
            runOnUiThread( () -> setupCurrentUserComment(DateUtil.getStandardDate()));
        }
    }

    @Override
    public void onItemClick(Comment item) {

    }

    @Override
    public String getTrackingPageName() {
        return "/Comments";
    }

    @Override
    public boolean allowsCommentNotes(Comment item) {
        // Only top-level comments show a reply counter.
        return !item.isReply();
    }

    @Override
    public boolean allowsListItemClick(Comment item) {
        // Rows are never clickable here, so no pressed overlay is drawn and onItemClick stays
        // empty.
        return false;
    }

    @Override
    public boolean allowsListItemDeleteAction(Comment item) {
        // Always true, so the adapter always forwards cleanup to this activity.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comments_page;
    }
}
