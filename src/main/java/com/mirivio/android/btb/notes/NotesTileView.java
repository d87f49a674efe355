/*
 * Draws a single comment tile, showing the author, the text or a deleted notice, the comment's
 * age, the avatar, a colour line, the likes and dislikes, and the chapter title.
 * setModel(FlowTile) gets the comment, the reference time, the index and the chapter title through
 * NotesFlowAdapter and passes them to the four-argument setModel. When the user likes or dislikes
 * a comment, the change is sent to BeyondBookActivity, behind a Facebook login when the user is
 * not yet logged in.
 */
package com.mirivio.android.btb.notes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.social.CommentLikesDislikesView;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;

public class NotesTileView extends AbstractTileView implements CommentLikesDislikesView.CommentLikesDislikesViewController {
    private final TextView author_text;
    private final TextView quote;
    private final TextView timestamp;
    private final ImageView commentAvatarView;
    private final View line;
    private final CommentLikesDislikesView likesDislikesView;
    private final int maxCharLimit;
    private final TextView chapter;
    private NoteTile model;

    public NotesTileView(Context context) {
        // A limit of -1 turns off ellipsizing, because the text is only shortened when the limit
        // is above zero.
        this(context, -1);
    }

    private NotesTileView(Context context, int charLimit) {
        super(context);
        maxCharLimit = charLimit;
        setOrientation(VERTICAL);
        // Fixed minimum column width and a height that wraps the content, so tiles line up in flow
        // columns.
        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.btb_notes_flow_column_min_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.arl__tile_text_padding);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.arl__flow_tile_background);
        View.inflate(context, R.layout.btb_notes_item_layout, this);
        author_text = (TextView) findViewById(R.id.author_text);
        quote = (TextView) findViewById(R.id.quote);
        chapter = (TextView) findViewById(R.id.chapter);
        timestamp = (TextView) findViewById(R.id.date_stamp);
        commentAvatarView = (ImageView) findViewById(R.id.comment_avatar);
        line = findViewById(R.id.line_sep);
        likesDislikesView = (CommentLikesDislikesView) findViewById(R.id.comment_likes_dislikes);
        // The likes and dislikes row also shows the reply count.
        likesDislikesView.setShowReplyCount(true);
    }

    @Override
    public void setModel(FlowTile model) {
        this.model = (NoteTile) model;
        Comment comment = (Comment) this.model.getData();
        // Assumes the tile's adapter is a NotesFlowAdapter. The chapter title is looked up from
        // the comment's own chapter number.
        setModel((Comment) this.model.getData(), ((NotesFlowAdapter) this.model.getAdapter()).getRefTime(), this.model.getIndex(), ((NotesFlowAdapter)this.model.getAdapter()).getChapterTitle(comment.getChapterNumber()));
    }

    public void setModel(Comment comment, long refTime, int index, String chapterTitle) {
        UserProfile profile = comment.getUserProfile();
        // A comment without a profile shows an empty author name rather than failing.
        author_text.setText(profile != null ? profile.getDisplayName() : "");
        if (comment.isDeleted()) {
            quote.setText(R.string.comments_deleted_text);
        } else {
            String text;
            if (maxCharLimit > 0) {
                text = StringUtil.INSTANCE.ellipsizeToLastWord(comment.getText(), maxCharLimit);
            } else {
                text = comment.getText();
            }
            quote.setText(text);
        }
        // The age is measured against the adapter's reference time from the last setData, so every
        // tile in one load uses the same time base.
        String dateStamp = getResources().getString(R.string.comments_list_time_caps, Application.getAppComponent().readerDateUtil().getTimeDifference(comment.getDateCreated(), refTime, true));
        timestamp.setText(dateStamp);
        Application.getAppComponent().imageHelper().setFacebookAvatar(commentAvatarView, profile);
        // Colour is chosen from the tile's position in the list, so neighbouring tiles can be told
        // apart.
        int colorId = UIHelper.INSTANCE.indexToColorResID(index);
        line.setBackgroundResource(colorId);

        likesDislikesView.init(this, comment);

        // The chapter row is hidden when there is no title, for example when the activity is not a
        // BeyondBookActivity.
        if (!TextUtils.isEmpty(chapterTitle)) {
            chapter.setText(chapterTitle);
            chapter.setVisibility(VISIBLE);
        } else {
            chapter.setText("");
            chapter.setVisibility(GONE);
        }
    }

    private BeyondBookActivity getActivity() {
        // Before any model is set, the view's context is used as the activity, and both branches
        // cast to BeyondBookActivity.
        if (null == model) {
            return (BeyondBookActivity) getContext();
        } else {
            return (BeyondBookActivity) ((NotesFlowAdapter) model.getAdapter()).getActivity();
        }
    }

    @Override
    public void addCommentToCommit(final Comment comment, final int privateLikeStatus) {

        // The like status is set on the comment only inside the action, so nothing changes until
        // the action runs.
        Runnable action = () -> {
            comment.setPrivateLikeStatus(privateLikeStatus);
            getActivity().addCommentToCommit(comment);
        };

        if (FacebookHelper.isLoggedIntoFacebook()) {
            action.run();
        } else {
            // When not logged in, the action is passed to the login call instead of running now.
            FacebookHelper.login(getActivity(), action, null);
        }
    }
}
