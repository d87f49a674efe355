package com.mirivio.android.reading.zave.ui.stackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * One article in the stack bar: its index and title, how its stack is aligned, whether its
 * thumbnails are wide, its pages, and the page its stack shows on top.
 */
public class StackBarArticleModel
{
    private final int articleIndex;
    private final int alignment;
    private final boolean wideThumbnails;
    private final String articleTitle;
    private final List<StackBarPageModel> pagesModel = new ArrayList<>();
    private int topVisiblePageIndex;

    public StackBarArticleModel(int articleIndex, int alignment, boolean wideThumbnails, String articleTitle)
    {
        this.articleIndex = articleIndex;
        this.alignment = alignment;
        this.wideThumbnails = wideThumbnails;
        this.articleTitle = articleTitle;
    }

    public int getArticleIndex()
    {
        return articleIndex;
    }

    /** A Gravity value. */
    public int getAlignment()
    {
        return alignment;
    }

    public boolean hasWideThumbnails()
    {
        return wideThumbnails;
    }

    public String getArticleTitle()
    {
        return articleTitle;
    }

    public List<StackBarPageModel> getPagesModel()
    {
        return pagesModel;
    }

    public int getTopVisiblePageIndex()
    {
        return topVisiblePageIndex;
    }

    public void setTopVisiblePageIndex(int topVisiblePageIndex)
    {
        this.topVisiblePageIndex = topVisiblePageIndex;
    }
}
