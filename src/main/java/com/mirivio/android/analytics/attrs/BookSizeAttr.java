/*
 * Reports a library item's size in megabytes under the BookSize key, as text with at most one
 * decimal place.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.FileSizeUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BookSizeAttr implements AnalyticsAttribute {

    private final LibraryItem mItem;
    private final FileSizeUtil mFileSizeUtil;
    private final DecimalFormat mDecimalFormat;

    BookSizeAttr(final LibraryItem item, FileSizeUtil fileSizeUtil) {
        mItem = item;
        mFileSizeUtil = fileSizeUtil;
        // With the #.# pattern and CEILING rounding, values always round up to one decimal and a
        // zero decimal is dropped, so 2.41 prints as 2.5 and 3.0 as 3.
        mDecimalFormat = new DecimalFormat("#.#");
        mDecimalFormat.setRoundingMode(RoundingMode.CEILING);
    }

    @Override
    public Pair<String, String> print() {
        // The size is computed on each print call, not when the attribute is built.
        return Pair.create("BookSize",
                mDecimalFormat.format(
                mFileSizeUtil.calculateSizeForLibraryItemInMb(mItem)));
    }

}
