package com.mirivio.android.views;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.providers.SocialContentProvider;

import java.util.List;

/**
 * Fetches the book's top-level comments nearest the reading position: in spoiler mode from the
 * whole book, else only those at or before the position.
 */
final class FetchCommentsTask extends StatelessAsyncTask {
    private static final int PAGE_SIZE = 50;

    private final SocialActivityFeed feed;
    private List comments;

    FetchCommentsTask(SocialActivityFeed feed) {
        this.feed = feed;
    }

    @Override
    protected void doTask() {
        comments = SocialContentProvider.getInstance().getBookCommentsForPulse(feed.getVolume().getId(), "",
                feed.getStartPercentage(), feed.getEndPercentage(), feed.getChapterNumber(), PAGE_SIZE, 0,
                feed.isSpoilerMode());
    }

    @Override
    protected void onPostExecute() {
        feed.showComments(comments);
    }
}
