/*
 * Sends the comment editor's action key to the feed's post method.
 */
package com.mirivio.android.views;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action key posts the comment, as the post button does. */
final class CommentEditorActionListener implements TextView.OnEditorActionListener {
    private final SocialActivityFeed feed;

    CommentEditorActionListener(SocialActivityFeed feed) {
        this.feed = feed;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hardware Enter sends both down and up events; skipping the up posts once per press, and
        // a null event still posts. Returning true consumes the action.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        feed.postCommentWithFacebookAuthentication();
        return true;
    }
}
