/*
 * Input row for writing a reply to a comment. Every edit is saved as the bound comment's reply
 * draft, so rebinding the row restores the text. The editor action asks DialogHelper to authorize
 * when the context is an Activity. A RESULT_OK result then posts the reply through the feed. bind
 * must be called before any text change, since afterTextChanged uses the bound comment.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.models.Comment;
import com.mirivio.android.share.facebook.DialogHelper;
import com.mirivio.android.share.facebook.DialogResultListener;

import java.util.Random;

public class CommentReplyInputView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener, DialogResultListener {
    /**
     * Shared by all instances; used only to give each new row a tag.
     */
    private static Random random = new Random();
    protected EditText editText;
    protected Comment comment;
    protected SocialActivityFeed feed;

    public CommentReplyInputView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.reply_input_layout, this);

        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.comments_layout_padding);
        setPadding(padding, 0, padding, 0);

        setOrientation(HORIZONTAL);
        this.editText = (EditText) findViewById(R.id.reply_text_edit);
        this.editText.setOnEditorActionListener(this);
        this.editText.addTextChangedListener(this);

        // Tag is a random value from 0 up to but excluding Integer.MAX_VALUE, so two rows can,
        // rarely, get the same tag.
        setTag(random.nextInt(Integer.MAX_VALUE));
    }

    public final void bind(Comment comment, SocialActivityFeed feed) {
        // comment is assigned before setText because setText fires afterTextChanged, which writes
        // the draft back to this comment.
        this.comment = comment;
        this.editText.setText(comment.getReplyDraft());
        this.feed = feed;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // With a non-Activity context nothing is requested, but the action is still consumed.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            DialogHelper.INSTANCE.authorize(activity, this);

        }

        // Returns true for every action id, so the editor's default handling never runs.
        return true;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The full current text overwrites the draft on each change.
        this.comment.setReplyDraft(this.editText.getText().toString());
    }

    /**
     * Posts only when authorization succeeded. It does nothing until bind has set a feed.
     */
    public final void onDialogResult(int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK && feed != null) {
            this.feed.postReply(comment, editText);
        }
    }
}
