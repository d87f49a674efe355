/*
 * Implements the misc delegate with fixed results whatever the input: both comparator getters
 * return null, the web-store URL getter returns an empty string, and bubble detection and the
 * web-store flag both report false.
 */
package com.mirivio.android.rakuten.delegates.empty;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import java.util.Comparator;

public final class EmptyMiscDelegate implements IRakutenMiscDelegate {
    @Override
    public Comparator getJapaneseComparator(SortType sortType) {
        return null;
    }

    @Override
    public String getRakutenWebStoreUrl() {
        return "";
    }

    @Override
    public Comparator getJapaneseNameComparator() {
        return null;
    }

    @Override
    public boolean isContentBubbleDetectable(Content content) {
        return false;
    }

    @Override
    public boolean isRakutenWebStoreEnabled() {
        return false;
    }
}
