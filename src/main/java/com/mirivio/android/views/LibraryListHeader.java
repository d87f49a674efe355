package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirivio.android.screens.LibraryPage;
import com.mirivio.android.ui.ShelfItem;

/**
 * The title line above a list of the older store and library pages (library_list_header,
 * native_store_header, the friends page). It shows the list's title; its callers set it by
 * string or resource and read it back for the page's tracking path.
 */
public class LibraryListHeader extends TextView implements ShelfItem {

    public LibraryListHeader(Context context) {
        this(context, null);
    }

    public LibraryListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setTitle(int titleResId) {
        setText(titleResId);
    }

    public String getTitle() {
        return getText().toString();
    }

    /** The header of a library page shows the page's title. */
    public void setList(LibraryPage page) {
        setTitle(page.getTitleId());
    }

    /** In a shelf list the title lines up with the shelf grid. */
    @Override
    public void setSideMargins(int margin) {
        setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
    }
}
