/*
 * An AFGenAdapter that picks its item view by the class it was given. PagedArticleItem gets the
 * StackBar from the supplier when it is created; any other class yields a PagedPageItem. getView
 * passes the page-text flag to article items each time a view is returned, so a change shows as
 * views are fetched again.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavan.utils.adapter.AFGenAdapter;

import java.util.List;
import java.util.function.Supplier;

/**
 * The stack bar's adapter: article items (which take the stack bar) or page items, made from
 * their class, in magazine mode or not; article items show their page text when asked.
 */
public class PagedGenAdapter<T> extends AFGenAdapter<T>
{
    private final Class<? extends View> itemClass;
    /**
     * Read only when an article item is created, not at construction.
     */
    private final Supplier<StackBar> controller;
    private final boolean isShowingMagDocument;
    private boolean showPageText;

    public PagedGenAdapter(Context context, List<T> data, Class<? extends View> itemClass,
            Supplier<StackBar> controller, boolean isShowingMagDocument)
    {
        super(context, data);
        this.itemClass = itemClass;
        this.controller = controller;
        this.isShowingMagDocument = isShowingMagDocument;
    }

    public void setShowPageText(boolean showPageText)
    {
        this.showPageText = showPageText;
    }

    @Override
    protected View createItemView(ViewGroup parent)
    {
        // Compared by identity: any other class, including a subclass of PagedArticleItem, yields
        // a PagedPageItem.
        if (itemClass == PagedArticleItem.class) {
            return new PagedArticleItem(context, controller.get(), isShowingMagDocument);
        }
        return new PagedPageItem(context, isShowingMagDocument);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The flag is applied on every call, so a view made earlier also picks up the current
        // value.
        View view = super.getView(position, convertView, parent);
        if (view instanceof PagedArticleItem) {
            ((PagedArticleItem) view).setShowPageText(showPageText);
        }
        return view;
    }
}
