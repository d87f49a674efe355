/*
 * One page of library sync results: its items, the token for fetching the next page, and a flag
 * saying whether another page exists. Values are stored exactly as passed, and toString shortens
 * the token for logs.
 */
package com.mirivio.android.providers.api.onestore.sync;

import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObjectWrapper;

import java.util.Collection;
import java.util.List;

public final class LibrarySyncPage {
    private final List<LibrarySyncObjectWrapper> mPageItems;
    private final String mContinuationToken;
    private final boolean mHasNextPage;

    public LibrarySyncPage(List<LibrarySyncObjectWrapper> items, String continuationToken, boolean hasNextPage) {
        mPageItems = items;
        mContinuationToken = continuationToken;
        mHasNextPage = hasNextPage;
    }

    public Collection<LibrarySyncObjectWrapper> getPageItems() {
        return mPageItems;
    }

    public String getContinuationToken() {
        return mContinuationToken;
    }

    public boolean hasNextPage() {
        return mHasNextPage;
    }

    /**
     * With a 20-character token, min(10, 19) keeps 10 characters plus "..."; with 5 characters,
     * min(10, 4) keeps 4; with an empty token, max(0, -1) yields 0, so substring never goes out of
     * range.
     */
    @Override
    public String toString() {
        // At most the first ten characters of the token are printed, never the whole token.
        return String.format(
                "LibrarySyncPage{mPageItems=%s, mContinuationToken='%s', mHasNextPage=%s}",
                mPageItems,
                mContinuationToken != null ? mContinuationToken.substring(0, Math.max(0, Math.min(10, mContinuationToken.length() - 1))) + "..." : "null",
                mHasNextPage);
    }
}
