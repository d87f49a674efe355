/*
 * Holds the author Stacks behind the flow and one AuthorTile for each of them. It opens a tapped
 * author's stack through NavigationHelper.
 */
package com.mirivio.android.btb.authors;

import android.app.Activity;
import android.view.View;

import com.garridex.readerlibrary.flow.ui.AbstractFlowAdapter;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.mirivio.android.content.Stack;
import com.mirivio.android.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

public class AuthorsFlowAdapter extends AbstractFlowAdapter {
    private List<Stack> authors = new ArrayList<Stack>();

    public AuthorsFlowAdapter(Activity activity, CachingImageLoader loader) {
        super(activity, loader);
    }

    public void addAuthors(List<Stack> authors) {
        // Replaces the current list instead of appending to it.
        this.authors.clear();
        this.authors.addAll(authors);

        mTiles.clear();
        int i = 0;
        for (Stack author : authors) {
            // Tile indexes start at 1 because of the pre-increment, so the third author gets index
            // 3.
            AuthorTile tile = new AuthorTile(author, ++i, this);
            mTiles.add(tile);
        }

        // Tells observers to redraw the flow from the rebuilt tiles.
        notifyDataSetObservers();
    }

    public List<Stack> getAuthors() {
        return authors;
    }

    @Override
    public void onViewRecycled(int position, View view) {
    }

    @Override
    protected void openTile(int position) {
        // Ignores taps when the list is empty or the position is outside 0 to size - 1.
        if (getCount() == 0 || authors == null || position < 0 || position >= authors.size()) {
            return;
        }

        Stack author = authors.get(position);
        // Opens the author's stack by id, passing the title and the "/BTB/Authors" path.
        NavigationHelper.INSTANCE.launchStackSlideOutActivityByID(getActivity(), author.getTitle(), author.getId(), "/BTB/Authors");
    }

    @Override
    protected void loadData() {
        // this is a no-op since loading happens when authors are loaded in AuthorsFlow
    }
}
