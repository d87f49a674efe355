package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;

/**
 * A pager that an {@link EventWellLayout} above it feeds with touches, so pagers stacked in
 * one another (the articles' row and each article's pages) all follow the same gesture.
 */
public class PagedViewEventWell extends PagedView
{
    public PagedViewEventWell(Context context)
    {
        super(context);
    }
}
