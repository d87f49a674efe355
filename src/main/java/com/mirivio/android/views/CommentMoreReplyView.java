/*
 * Footer row for a reply list. It is inflated from the reply layout into itself and padded
 * horizontally. In the non-final state it offers to load previous replies, showing a chevron and a
 * progress indicator that can swap places with the text. In the final state it shows only a "no
 * more replies" message on a dark grey background. The constructor looks up all child views before
 * calling setState, because setState uses them.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class CommentMoreReplyView extends LinearLayout {
    protected TextView textView;
    protected View chevronView;
    protected View containerView;
    protected View progressView;

    public CommentMoreReplyView(Context context, boolean bIsFinalMoreItem) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.reply_more_layout, this);

        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.comments_layout_padding);
        setPadding(padding, 0, padding, 0);

        setOrientation(HORIZONTAL);
        this.textView = (TextView) findViewById(R.id.reply_more_text);
        this.progressView = findViewById(R.id.reply_more_progress);
        this.chevronView = findViewById(R.id.reply_more_chevron);
        this.containerView = findViewById(R.id.reply_more_container);

        // Runs last because it dereferences the four child views found just above.
        setState(bIsFinalMoreItem);
    }

    /**
     * INVISIBLE instead of GONE keeps the text and chevron taking their space, so the row does not
     * change size while progress is shown.
     */
    public void setProgressStatus(boolean showStatus) {
        textView.setVisibility(showStatus ? View.INVISIBLE : View.VISIBLE);
        chevronView.setVisibility(showStatus ? View.INVISIBLE : View.VISIBLE);
        progressView.setVisibility(showStatus ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The final state hides the chevron and progress with GONE so only the message remains. The
     * non-final state restores visibility through setProgressStatus(false), so calling
     * setState(false) after setState(true) fully reverts the row.
     */
    public void setState(boolean bIsFinalMoreItem) {
        if (bIsFinalMoreItem) {
            textView.setVisibility(View.VISIBLE);
            chevronView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            textView.setText(getContext().getString(R.string.reply_list_no_more_replies));
            containerView.setBackgroundResource(R.color.comments_slider_dark_grey);
        }
        else {
            setProgressStatus(false);
            textView.setText(getContext().getString(R.string.reply_list_view_previous_replies));
            containerView.setBackgroundResource(R.drawable.social_activity_list_subitem_bg);
        }
    }
}
