/*
 * Holds one page entry in the stack bar: its thumbnail path, index, owning article model and
 * reader page, plus a highlight flag that is the only mutable state.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import com.ralvavan.dp.reader.model.Page;

public class StackBarPageModel
{
    private final StackBarArticleModel articleModel;
    private final String thumbnailPath;
    private final int pageIndex;
    private boolean isHighlighted;
    private int pageInSpread;

    private final Page page;

    public StackBarPageModel(StackBarArticleModel articleModel, String thumbnailPath, int index,
            Page page)
    {
        this.articleModel = articleModel;
        this.thumbnailPath = thumbnailPath;
        this.pageIndex = index;
        // Entries start unhighlighted; setHighlighted changes only this entry, so nothing here
        // clears the flag on other entries when one is highlighted.
        this.isHighlighted = false;

        this.page = page;
    }

    public String getThumbnailPath()
    {
        return this.thumbnailPath;
    }

    public int getPageIndex()
    {
        return this.pageIndex;
    }

    public boolean isHighlighted()
    {
        return this.isHighlighted;
    }

    public void setHighlighted(boolean highlighted, int pageInSpread)
    {
        this.isHighlighted = highlighted;
        this.pageInSpread = pageInSpread;
    }

    /** The highlighted page within this entry's spread. */
    public int getPageInSpread()
    {
        return this.pageInSpread;
    }

    public StackBarArticleModel getArticleModel()
    {
        return this.articleModel;
    }

    public Page getPage()
    {
        return this.page;
    }
}
