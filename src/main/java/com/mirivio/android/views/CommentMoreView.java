/*
 * Footer row for a comment list. It is inflated from the comment layout into itself and padded
 * horizontally. When more comments can be loaded, it shows a "show more" label with a chevron, and
 * the progress indicator can replace both while loading. When the list is complete, it shows a
 * fixed "no more comments" message on the underlay background instead. Child views are looked up
 * before setState, which needs them.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class CommentMoreView extends LinearLayout {
    protected TextView textView;
    protected View chevronView;
    protected View containerView;
    protected View progressView;

    public CommentMoreView(Context context, boolean bIsFinalMoreItem) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.comment_more_layout, this);

        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.comments_layout_padding);
        setPadding(padding, 0, padding, 0);

        setOrientation(HORIZONTAL);
        this.textView = (TextView) findViewById(R.id.comment_more_text);
        this.progressView = findViewById(R.id.comment_more_progress);
        this.chevronView = findViewById(R.id.comment_more_chevron);
        this.containerView = findViewById(R.id.comment_more_container);

        // Must follow the lookups above, since setState touches every child view.
        setState(bIsFinalMoreItem);
    }

    /**
     * Text and chevron become INVISIBLE rather than GONE while loading, which keeps the row the
     * same width and height as the progress indicator appears.
     */
    public void setProgressStatus(boolean showStatus) {
        textView.setVisibility(showStatus ? View.INVISIBLE : View.VISIBLE);
        chevronView.setVisibility(showStatus ? View.INVISIBLE : View.VISIBLE);
        progressView.setVisibility(showStatus ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * In the final state the chevron and progress are GONE and the text is forced visible. The
     * other state resets visibility through setProgressStatus(false), which also undoes a previous
     * final state.
     */
    public void setState(boolean bIsFinalMoreItem) {
        if (bIsFinalMoreItem) {
            textView.setVisibility(View.VISIBLE);
            chevronView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            textView.setText(getContext().getString(R.string.comments_list_no_more_comments));
            containerView.setBackgroundResource(R.color.pulse_underlay_background);
        }
        else {
            setProgressStatus(false);
            textView.setText(getContext().getString(R.string.comments_list_show_more_comments));
            containerView.setBackgroundResource(R.drawable.social_activity_list_item_bg);
        }
    }
}
