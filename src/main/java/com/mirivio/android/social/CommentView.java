/*
 * Renders one comment: author, body or deleted placeholder, relative time, avatar, an optional
 * delete button and the like/dislike bar. setComment binds everything and can be called again on a
 * reused view, because it sets the delete button's visibility and replaces the click listeners
 * each time. Row clicks reach the controller only when allowsListItemClick permitted them. The
 * same flag turns on the pressed-state overlay drawn over the children.
 */
package com.mirivio.android.social;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.UserProfile;

public class CommentView extends LinearLayout {

    private Comment comment;

    private TextView authorView;

    private TextView bodyView;

    private TextView dateView;

    private ImageView avatarView;

    private View deleteButton;

    private CommentLikesDislikesView likesDislikesView;

    private CommentListController controller;

    /**
     * Cached from the controller at bind time; it gates onItemClick, the redraw on press and the
     * pressed overlay.
     */
    private boolean needsClickEvent;

    public CommentView(Context context) {
        super(context);
        init(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        int defPadding = getResources().getDimensionPixelSize(R.dimen.spec_size_30);
        // Left, top and right share one padding size; the bottom uses a smaller one.
        setPadding(defPadding, defPadding, defPadding, getResources().getDimensionPixelSize(R.dimen.spec_size_10));
        inflate(getContext(), R.layout.comments_page_reply, this);
        authorView = (TextView)findViewById(R.id.comment_author);
        bodyView = (TextView)findViewById(R.id.comment_body);
        dateView = (TextView)findViewById(R.id.comment_date);
        avatarView = (ImageView)findViewById(R.id.comment_avatar);
        deleteButton = findViewById(R.id.comment_delete_button);
        likesDislikesView = (CommentLikesDislikesView)findViewById(R.id.comment_likes_dislikes);
        // Attributes exist only when inflated from XML; views built in code, as
        // CommentsListAdapter does, keep the avatar size and margins from the layout.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommentView);
            // Each size falls back to a dimension resource when the attribute is absent; width and
            // height both default to spec_size_50, and the margins to spec_size_20.
            int avatarWidth = a.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.spec_size_50));
            int avatarHeight = a.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.spec_size_50));
            int avatarLeftMargin = a.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.spec_size_20));
            int avatarRightMargin = a.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.spec_size_20));
            // LayoutParams here is LinearLayout.LayoutParams, so the cast requires the avatar's
            // parent in the layout to be a LinearLayout.
            LayoutParams avatarLP = (LayoutParams)avatarView.getLayoutParams();
            avatarLP.width = avatarWidth;
            avatarLP.height = avatarHeight;
            avatarLP.leftMargin = avatarLeftMargin;
            avatarLP.rightMargin = avatarRightMargin;
            // The TypedArray must not be used after recycle.
            a.recycle();
        }
    }

    /**
     * controller supplies row rules and like commits, commentDeleteListener receives the delete
     * dialog's result, currentDate is the reference time for the relative date, and showReplyCount
     * also decides whether the delete button can appear.
     */
    public void setComment(final Activity activity, CommentListController controller, final CommentHelper.CommentDeleteListener commentDeleteListener, final Comment comment, long currentDate, String currentUserId, boolean showReplyCount) {
        this.controller = controller;
        this.comment = comment;
        UserProfile profile = comment.getUserProfile();
        // A missing profile or name sets an empty author rather than leaving the text from a
        // previously bound comment.
        authorView.setText((profile != null && profile.getDisplayName() != null) ? profile.getDisplayName() : "");
        if (comment.isDeleted()) {
            // A deleted comment keeps its row but shows a placeholder, with separate text for
            // replies and top-level comments.
            bodyView.setText(comment.isReply() ? R.string.reply_deleted_text : R.string.comments_deleted_text);
        } else {
            bodyView.setText(comment.getText());
        }

        // The difference is measured against the passed currentDate, so every row bound in one
        // pass shares the same now; the adapter refreshes it through updateCurrentDate.
        String commentTime = Application.getAppComponent().readerDateUtil().getTimeDifference(comment.getDateCreated(), currentDate, true);
        String dateString = activity.getString(R.string.comments_list_time_caps, commentTime);
        dateView.setText(dateString);
        Application.getAppComponent().imageHelper().setFacebookAvatar(avatarView, profile);
        // Ownership needs a non-empty profile user id equal to currentUserId; a null
        // currentUserId, when no user is signed in, never matches.
        boolean isCurrentUser = profile != null && !TextUtils.isEmpty(profile.getUserId()) && profile.getUserId().equals(currentUserId);
        // The delete button appears only in rows bound with showReplyCount true; CommentsActivity
        // binds its header with false and shows its own header delete button.
        if (showReplyCount && isCurrentUser) {
            deleteButton.setVisibility(VISIBLE);
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentHelper.INSTANCE.showDeleteCommentDialog(activity, comment, commentDeleteListener);
                }
            });
        } else {
            deleteButton.setVisibility(GONE);
        }
        // The reply counter's visibility must be set before init, because init fills the count
        // only when the counter is shown.
        likesDislikesView.setShowReplyCount(controller.allowsCommentNotes(comment));
        likesDislikesView.init(controller, comment);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem();
            }
        });
        // The flag is set after the listener is attached; this is harmless because the listener
        // reads the flag only when the row is clicked.
        needsClickEvent = controller.allowsListItemClick(comment);
    }

    private void onClickItem() {
        if (needsClickEvent) {
            controller.onItemClick(comment);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A redraw is needed only when the pressed overlay can be drawn.
        if (needsClickEvent) {
            postInvalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (needsClickEvent) {
            drawStateOverlay(canvas);
        }
    }

    private void drawStateOverlay(Canvas canvas) {
        if (isPressed()) {
            // SRC_ATOP tints only pixels already drawn by the children, so transparent areas stay
            // transparent.
            canvas.drawColor(getResources().getColor(R.color.arl__flow_pressed_state_overlay_color), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
