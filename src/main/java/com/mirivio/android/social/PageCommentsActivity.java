/*
 * Shows the public comments of the current reading page and lets the user add new ones and like or
 * dislike them. LoadCommentsTask takes the page's cached comment map from PageCommentInfoHolder,
 * cleans and sorts it, then installs a fresh CommentsListAdapter. A broadcast receiver reruns that
 * load whenever comments, replies or social data change. A new comment is added to the activity
 * result, and top-level ones to the page cache, before a background task sends and stores it and
 * appends it to the list. Like changes are batched by cloud id and written when the activity
 * pauses; posting and liking run at once when logged into Facebook, otherwise as the callback of a
 * Facebook login.
 */
package com.mirivio.android.social;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PageCommentsActivity extends SlideOutActivity implements TextView.OnEditorActionListener, CommentListController {

    private static final String LOG_TAG = "PageCommentsActivity";

    private CommentsListAdapter adapter;
    private EditText commentInput;
    /**
     * Comments whose like status changed, keyed by cloud id, so a later change to the same comment
     * replaces the earlier one; swapped for an empty map on each pause.
     */
    private HashMap pendingCommentsToCommit;

    /**
     * Every comment added during this visit, handed back to the caller in the result intent.
     */
    private ArrayList returningComments;
    private Intent returningData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        returningComments = new ArrayList();
        returningData = new Intent();
        // The list goes into the result intent up front so the extra exists even if nothing is
        // added; addCommentToPageCache puts it again after each addition.
        returningData.putExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments", returningComments);
        pendingCommentsToCommit = new HashMap();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
        filter.addAction("com.mirivio.android.commentDeleted");
        filter.addAction("com.mirivio.android.repliesDeleted");
        filter.addAction("com.mirivio.android.newCommentAdded");
        filter.addAction("com.mirivio.android.newReplyAdded");
        filter.addAction("com.mirivio.android.commentLikeOrDislike");
        // Registered here and unregistered only in onDestroy, so the list keeps reloading on
        // updates while the activity is paused.
        registerBroadcastReceiver(receiver, new IntentFilter[] { filter });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceivers(receiver);
    }

    @Override
    protected void setupUI() {
        super.setupUI();
        setupTitle(getString(R.string.public_notes));
        // The holder must already describe this page; a reset holder yields null, which the loader
        // turns into an empty list.
        new LoadCommentsTask(PageCommentInfoHolder.INSTANCE.getCommentsForPage()).submit();
        commentInput = (EditText) findViewById(R.id.comment_input_field);
        commentInput.setOnEditorActionListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comments_list;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing flushes the batched like changes so they are written even if the activity never
        // resumes.
        commitPendingComments();
    }

    @Override
    public void addCommentToCommit(final Comment comment, final int privateLikeStatus) {
        Runnable onComplete = new Runnable() {
            @Override
            public void run() {
                // The status is recorded only when this runs, either right away when logged in or
                // as the login callback.
                comment.setPrivateLikeStatus(privateLikeStatus);
                pendingCommentsToCommit.put(comment.getCloudId(), comment);
            }
        };
        if (FacebookHelper.isLoggedIntoFacebook()) {
            onComplete.run();
        } else {
            FacebookHelper.login(this, onComplete, null);
        }
    }

    private void commitPendingComments() {
        // The map is swapped out before the background write, so changes made from here on go to
        // the next batch and the task works on a map no one else touches.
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

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Hardware Enter fires both a down and an up event; swallowing everything but ACTION_DOWN
        // sends only once, while IME actions with a null event go through.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        Runnable sendComment = new Runnable() {
            public void run() {
                sendComment();
            }
        };
        if (FacebookHelper.isLoggedIntoFacebook()) {
            sendComment.run();
        } else {
            FacebookHelper.login(this, sendComment, null);
        }
        // Every editor action is consumed and, apart from key up, tries to send, whatever the action id.
        return true;
    }

    private void sendComment() {
        // Trimming makes input of only spaces count as blank, so nothing is sent.
        String commentText = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(commentText)) {
            Log.e(LOG_TAG, "Comment text is blank");
            return;
        }
        final Comment comment = PageCommentInfoHolder.INSTANCE.createNewComment(commentText);
        if (comment == null) {
            Log.e(LOG_TAG, "addComment: createComment failed");
            return;
        }
        // The comment reaches the page cache and activity result before the network call, so the
        // caller gets it back even if the background send has not finished.
        addCommentToPageCache(comment);

        new StatelessAsyncTask() {
            private Comment newComment = comment;

            protected void doTask() {
                ArrayList singleComment = new ArrayList(1);
                singleComment.add(newComment);
                Application.getAppComponent().socialRequestHelper()
                 .createComment(singleComment, true);
                // After the request, the local stored copy is updated and an added event is sent
                // for other listeners.
                SocialContentProvider.getInstance().updateComment(newComment);
                CommentHelper.INSTANCE.sendCommentAddedEvent(PageCommentsActivity.this, newComment);
            }

            @Override
            protected void onPostExecute() {
                // Runs after doTask, appending to the adapter built by the latest load; the input
                // is cleared and the keyboard hidden only after the send completes.
                adapter.add(newComment);
                adapter.updateCurrentDate();
                adapter.notifyDataSetChanged();
                commentInput.setText("");
                UIHelper.INSTANCE.hideKeyboard(commentInput);
            }
        }.submit();
    }

    public void addCommentToPageCache(Comment comment) {
        // Only top-level comments go into CommentPageMap; replies still go into the returned list.
        if (!comment.isReply()) {
            CommentPageMap.INSTANCE.addComment(comment);
        }
        returningComments.add(comment);
        returningData.putExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments", returningComments);
        // The result is set again after each addition so the caller receives the whole list with
        // RESULT_OK.
        setResult(Activity.RESULT_OK, returningData);
    }

    @Override
    public Comment onCommentDeleted(final Comment comment) {
        return null;
    }

    @Override
    public void cleanUpCommentsOnDelete(Comment comment) {
        // The holder prunes the page's cached map and broadcasts socialDataUpdated, which this
        // activity's receiver turns into a reload.
        PageCommentInfoHolder.INSTANCE.removeComment(comment);
    }

    @Override
    public void onItemClick(Comment comment) {
        // Clicking should launch the comment activity with this item
        if (comment != null) {
            Intent commentActivityIntent = new Intent("com.mirivio.android.LaunchCommentsAction");
            commentActivityIntent.putExtra("COMMENT_CLOUD_ID_INTENT_PARAM", comment.getCloudId());
            commentActivityIntent.putExtra("COMMENT_LOCAL_ID_INTENT_PARAM", comment.getLocalId());
            commentActivityIntent.putExtra("LISTING_MODE_INTENT_PARAM", true);
            launchNextActivity(commentActivityIntent);
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/Comments";
    }

    // Always allow notes, item clicks and deletion
    @Override
    public boolean allowsCommentNotes(Comment comment) {
        return true;
    }

    @Override
    public boolean allowsListItemClick(Comment comment) {
        return true;
    }

    @Override
    public boolean allowsListItemDeleteAction(Comment comment) {
        return true;
    }

    /**
     * onPreExecute shows the spinner and hides the list, createResult builds the sorted comment
     * list from the map captured at construction, and onPostExecute reverses the views and
     * installs a new adapter.
     */
    private class LoadCommentsTask extends AsyncResultTask {
        private final Map cachedComments;

        public LoadCommentsTask(Map cachedComments) {
            this.cachedComments = cachedComments;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Bridges the untyped callback to the typed overload below.
            onPostExecute((List) result);
        }

        @Override
        protected List createResult() {
            try {
                // A null map means the holder was reset; an empty list gives an empty adapter
                // rather than an error.
                if(cachedComments == null) {
                    return new ArrayList();
                }
                // Cleanup runs on the cached map before copying, so pruned entries never reach the
                // list; its count decides the broadcast below.
                int numberOfCleanedUpComments = PageCommentInfoHolder.INSTANCE.cleanComments(cachedComments);
                List commentItems = new ArrayList(cachedComments.size());
                // The raw map is read as String keys to Comment values; only the values are kept.
                for (Map.Entry<String, Comment> entry : (Set<Map.Entry<String, Comment>>) cachedComments.entrySet()) {
                    Comment comment = entry.getValue();
                    commentItems.add(comment);
                }

                PageCommentInfoHolder.INSTANCE.sortComments(commentItems);

                // This activity's own receiver also hears the broadcast and starts one more load.
                if (numberOfCleanedUpComments > 0) {
                    Intent socialDataUpdatedIntent = new Intent("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
                    socialDataUpdatedIntent.setPackage(Application.getContext().getPackageName());
                    Application.getContext().sendBroadcast(socialDataUpdatedIntent);
                }
                return commentItems;
            } catch (Exception ex) {
                Log.e(LOG_TAG, "LoadCommentsTask", ex);
                // Any failure returns null, which onPostExecute shows as an empty list.
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.comment_list_spinner).setVisibility(View.VISIBLE);
            ListView commentList = (ListView) findViewById(R.id.comment_list);
            commentList.setVisibility(View.GONE);
        }


        protected void onPostExecute(List items) {
            findViewById(R.id.comment_list_spinner).setVisibility(View.GONE);
            ListView commentList = (ListView) findViewById(R.id.comment_list);
            commentList.setVisibility(View.VISIBLE);
            // Each load builds a new adapter with the current time as its reference and replaces
            // the previous one; sendComment later adds to whichever adapter is current.
            adapter = new CommentsListAdapter(PageCommentsActivity.this, PageCommentsActivity.this, null, System.currentTimeMillis());
            commentList.setAdapter(adapter);
            if (items != null && !items.isEmpty()) {
                // Items are copied into a new list before the adapter takes them.
                adapter.setItems(new ArrayList(items));
            }
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every registered action triggers a reload, except that like or dislike changes
            // reload only once an adapter exists, that is after a load has finished.
            if ("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated".equals(action)
             || "com.mirivio.android.commentDeleted".equals(action)
             || "com.mirivio.android.repliesDeleted".equals(action)
             || "com.mirivio.android.newCommentAdded".equals(action)
             || "com.mirivio.android.newReplyAdded".equals(action)
             || ("com.mirivio.android.commentLikeOrDislike".equals(action) && adapter != null)) {
                new LoadCommentsTask(PageCommentInfoHolder.INSTANCE.getCommentsForPage()).submit();
            }
        }
    };
}
