/*
 * Base list adapter for a chapter list. Subclasses fill the items in loadItems, which onShow runs
 * only the first time. getView shows each Chapter's title in a row whose click opens that chapter
 * through a ChapterOnClickListener built for the same LibraryItem.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Chapter;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.util.StringUtil;

public abstract class ChapterListAdapter extends BaseListAdapter {
    
    // Fields
    protected Activity activity;
    protected Resources resources;
    protected final LibraryItem content;
    /**
     * Set after the first onShow so loadItems is not repeated on later calls.
     */
    private boolean hasShown;
    
    
    // Methods
    ChapterListAdapter(final Activity _activity, final LibraryItem _content) {
        super(_activity);
        this.activity = _activity;
        this.resources = _activity.getResources();
        this.content = _content;
    }


    public void onShow() {
        if (!hasShown) {
            loadItems();
            hasShown = true;
        }
    }

    
    protected abstract void loadItems();

    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {        
        convertView = reuseIfPossible(convertView, R.id.toc_item_row, layoutID(), parent);
        // Every item must be a Chapter, or this cast throws ClassCastException.
        final Chapter item = (Chapter) getItem(position);
        fillView(position, convertView, item);
        return convertView;
    }


    /**
     * Subclasses may override this to use another row layout.
     */
    protected int layoutID() {
        return R.layout.toc_item_layout;
    }


    /**
     * Data fill
     */
    protected void fillView(final int position, final View view, final Chapter chapter) {        
        final TextView chapterTitle = (TextView) view.findViewById(R.id.content_title);
        
        final String title = chapter.getTitle();
        // A blank or whitespace-only title, such as "  ", shows the title_unavailable string
        // instead.
        if (StringUtil.INSTANCE.isEmptyOrWhitespace(title)) {
            chapterTitle.setText(view.getResources().getString(R.string.title_unavailable));
        } else {
            chapterTitle.setText(title);
        }
               
        // Rows open by chapter number and anchor, with an empty chapter path.
        view.setOnClickListener(getChapterOnClickListener(chapter.getChapterNumber(), chapter.getAnchor(), ""));
    }


    ChapterOnClickListener getChapterOnClickListener(final int chapterNumber, final String anchor, final String chapterPath) {
        // Fixed values fill the remaining arguments: progress -1.0 and empty highlight and tag
        // ids.
        return new ChapterOnClickListener(activity, content, chapterNumber, anchor, -1.0, "", "", chapterPath);
    }


    /**
     * Returns the bookmark's chapter anchor only when the item is bookmarked past its first page,
     * else an empty string.
     */
    String getCurrentChapterAnchor() {
        String currentAnchor = "";
        
        // get current chapter anchor
        if (content.isBookmarkedNotAtFirstPage()) {
            currentAnchor = content.getBookmark().getChapterAnchor();
        }
        
        return currentAnchor;
    }
}
