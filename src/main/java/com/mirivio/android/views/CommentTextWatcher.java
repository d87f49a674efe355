/*
 * Watches the comment field and enables or disables the post button after each edit according to
 * its text.
 */
package com.mirivio.android.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The post button is enabled only while the comment holds more than blanks. */
final class CommentTextWatcher implements TextWatcher {
    private final SocialActivityFeed feed;
    private final View postButton;

    CommentTextWatcher(SocialActivityFeed feed, View postButton) {
        this.feed = feed;
        this.postButton = postButton;
        // Starts disabled, since afterTextChanged runs only on edits and an empty field must not
        // post.
        postButton.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim drops edge blanks, so "   " disables the button and " a " enables it.
        postButton.setEnabled(s.toString().trim().length() > 0);
    }
}
