/*
 * Keeps an item only when the injected BookHelper reports its content as openable; nothing else
 * about the item is checked.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.helpers.books.BookHelper;

class DownloadedFilter implements ContentHolderFilter {

    private final BookHelper mBookHelper;

    DownloadedFilter(BookHelper bookHelper) {
        mBookHelper = bookHelper;
    }

    @Override
    public boolean filter(ContentHolderInterface item) {
        return mBookHelper.isOpenable(item.getContent());
    }
}
