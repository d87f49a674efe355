package com.mirivio.android.rakuten.delegates;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.sort.SortType;

import java.util.Comparator;

/**
 * Japanese-store odds and ends: sorting in Japanese order, the Japanese web store and bubble
 * detection for comics.
 */
public interface IRakutenMiscDelegate {
    Comparator getJapaneseComparator(SortType sortType);

    Comparator getJapaneseNameComparator();

    String getRakutenWebStoreUrl();

    boolean isRakutenWebStoreEnabled();

    boolean isContentBubbleDetectable(Content content);
}
