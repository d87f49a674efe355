/*
 * Copies the map's values into a list in doTask and hands that list to the feed's showComments in
 * onPostExecute.
 */
package com.mirivio.android.views;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shows the comments a viewer's comment source holds for the current segment. */
final class LoadCommentsTask extends StatelessAsyncTask {
    private final SocialActivityFeed feed;
    private final Map comments;
    private List list;

    LoadCommentsTask(SocialActivityFeed feed, Map comments) {
        this.feed = feed;
        this.comments = comments;
    }

    @Override
    protected void doTask() {
        // The list follows the map's iteration order; an empty map gives an empty list, which is
        // still shown.
        list = new ArrayList(comments.values());
    }

    @Override
    protected void onPostExecute() {
        feed.showComments(list);
    }
}
