package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import io.reactivex.Observable;

/**
 * Looks up, for each content the item details screen loads, its editions in the other format:
 * audiobooks for a book, books for an audiobook.
 */
class CrossSellProvider {
    static final int CROSS_SELL_COUNT = 10;

    private final OneStore mOneStore;
    private final ItemDetailsContentLoader mContentLoader;
    private final SaxLiveContentProvider mContentProvider;

    CrossSellProvider(OneStore oneStore, ItemDetailsContentLoader contentLoader, SaxLiveContentProvider contentProvider) {
        mOneStore = oneStore;
        mContentLoader = contentLoader;
        mContentProvider = contentProvider;
    }

    /**
     * Emits the cross-sell products of every loaded content; a failed lookup emits nothing.
     */
    Observable<CrossSellProducts> listenToCrossSellProducts() {
        return ((Observable<ContentHolderInterface>) mContentLoader.listenToContent())
                .map(ContentHolderInterface::getContent)
                .flatMapMaybe(content -> mOneStore.getCrossSellProducts(getRelatedGroupId(content),
                        content.getCrossRevisionId(), CROSS_SELL_COUNT, getTargetType(content.getType())));
    }

    private String getRelatedGroupId(Content content) {
        String relatedGroupId = content.getRelatedGroupId();
        return relatedGroupId != null ? relatedGroupId : mContentProvider.getRelatedGroupId(content.getId());
    }

    static ContentType getTargetType(ContentType type) {
        return type == ContentType.Volume ? ContentType.Audiobook : ContentType.Volume;
    }
}
