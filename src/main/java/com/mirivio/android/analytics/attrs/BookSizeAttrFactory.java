/*
 * Creates BookSize analytics attributes for library items, pairing each item with a FileSizeUtil
 * taken from the injected provider.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.FileSizeUtil;

import javax.inject.Provider;

/**
 * Makes the BookSize attribute of a library item.
 */
public class BookSizeAttrFactory {
    private final Provider<FileSizeUtil> mFileSizeUtilProvider;

    BookSizeAttrFactory(Provider<FileSizeUtil> fileSizeUtilProvider) {
        mFileSizeUtilProvider = fileSizeUtilProvider;
    }

    public BookSizeAttr create(LibraryItem item) {
        // The provider is asked on every call, not once at construction.
        return new BookSizeAttr(item, mFileSizeUtilProvider.get());
    }
}
