/*
 * Fills a card's cover view and audiobook badge from the holder's content. populate delegates to
 * populateCover, which hands the cover view, content, configured ImageType and a greyscale flag to
 * the CoverViewPresenter, and shows the badge only for Audiobook content. The presenter is fetched
 * from the application component when the populator is constructed, so that component must be
 * available by then.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.coverview.CoverViewPresenter;

/**
 * A CardPopulator that updates the book cover displayed on the card's UI. The ItemViewPopulator
 * will use the following views from the given CardViewHolder, depending on the render context
 *      {@link CardViewHolder#mCoverItemView}
 *      {@link CardViewHolder#mAudiobookBadge}
 *
 * @see CardViewHolder
 */
final class ItemViewPopulator implements CardPopulatorDelegate {
    private final ImageType mImageType;
    private final CoverViewPresenter mPresenter;

    ItemViewPopulator(ImageType imageType) {
        mImageType = imageType;
        // Resolved once per populator and reused for every card it populates.
        mPresenter = Application.getAppComponent().coverViewPresenter();
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolder, CardViewHolder holder) {
        populateCover(contentHolder, holder);
    }

    private void populateCover(ContentHolderInterface contentHolder, CardViewHolder holder) {
        // Cover and badge are handled independently; either is skipped when the holder lacks that
        // view.
        if (holder.mCoverItemView != null) {
            mPresenter.updateContent(holder.mCoverItemView, contentHolder.getContent(), mImageType,
                    shouldApplyGreyscale(contentHolder));
        }

        if (holder.mAudiobookBadge != null) {
            // Setting GONE explicitly, not just VISIBLE for audiobooks, clears a badge left on a
            // recycled view from an earlier audiobook card.
            int visibility = contentHolder.getContent() instanceof Audiobook ? View.VISIBLE : View.GONE;
            holder.mAudiobookBadge.setVisibility(visibility);
        }
    }

    /**
     * True only for a LibraryItem whose borrowed book has expired; any other holder is drawn in
     * colour.
     */
    private boolean shouldApplyGreyscale(ContentHolderInterface contentHolderInterface) {
        if (contentHolderInterface instanceof LibraryItem) {
            return ((LibraryItem) contentHolderInterface).isBorrowedBookExpired();
        }
        return false;
    }
}
