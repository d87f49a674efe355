/*
 * Base list of a library item's chapters that subclasses fill through loadItems. onShow loads the
 * items only the first time it is called. Each row is treated as a Chapter, shows its title or an
 * unknown-chapter fallback, and opens that chapter at its anchor when clicked. Subclasses may
 * change the row layout through layoutID and the binding through fillView.
 */
package com.mirivio.android.reading;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.itemdetails.ChapterOnClickListener;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.util.StringUtil;

public abstract class ChapterListAdapter<K extends Content, T extends LibraryItem> extends BaseListAdapter {
    protected Activity activity;
    protected Resources resources;
    /**
     * Set after the first load, so later onShow calls reuse the loaded items.
     */
    private boolean hasShown;
    protected final T content;

    ChapterListAdapter(final Activity activity, final T volume) {
        super(activity);
        this.activity = activity;
        this.resources = activity.getResources();
        content = volume;
    }

    public void onShow() {
        if (!hasShown ) {
            loadItems();
            hasShown = true;
        }
    }

    abstract protected void loadItems();

    protected int layoutID(){
        return R.layout.toc_item_layout_facet;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = reuseIfPossible(convertView, R.id.toc_item_row, layoutID(), parent);
        // Every item in this adapter must be a Chapter, or this cast throws.
        final Chapter chapter = (Chapter) getItem(position);
        fillView(position, view, chapter);

        return view;
    }

    protected void fillView(final int position, final View view, final Chapter chapter) {
        final TextView title = (TextView) view.findViewById(R.id.content_title);
        String titleText = chapter.getTitle();
        if (StringUtil.INSTANCE.isEmptyOrWhitespace(titleText)) {
            titleText = view.getResources().getString(R.string.toc_item_unknown_chapter_title);
        }
        title.setText(titleText);
        // The click opens the chapter by its own number and anchor, not by the row position.
        view.setOnClickListener(getChapterOnClickListener(chapter.getChapterNumber(), chapter.getAnchor()));
    }

    ChapterOnClickListener getChapterOnClickListener(final int position, final String anchor) {
        // Passes -1.0 as the progress and empty strings for both ids, so only the chapter number
        // and anchor are given.
        return new ChapterOnClickListener<>(activity, content, position, anchor, -1.0, "", "");
    }

    String getCurrentChapterAnchor() {
        // Stays empty unless the item is bookmarked somewhere past its first page.
        String currentChapterAnchor = "";
        if (content.isBookmarkedNotAtFirstPage()) {
            currentChapterAnchor = content.getBookmark().getChapterAnchor();
        }
        return currentChapterAnchor;
    }

}
