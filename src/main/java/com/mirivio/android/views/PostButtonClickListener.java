/*
 * Each click on the post button calls the feed's post method, the same call the comment field's
 * action key makes.
 */
package com.mirivio.android.views;

import android.view.View;

/** The post button posts the typed comment. */
final class PostButtonClickListener implements View.OnClickListener {
    private final SocialActivityFeed feed;

    PostButtonClickListener(SocialActivityFeed feed) {
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        feed.postCommentWithFacebookAuthentication();
    }
}
