/*
 * Paints the image behind a card's cover in two stages. On bind, it sets a grey background colour
 * and one of three greyscale prism drawables, chosen at random. It then registers a listener so
 * that, once a real cover for the same item has loaded, ImageHelper fills the background with a
 * gradient built from that cover bitmap. The random drawable id is captured by the listener, so
 * both stages use the same prism image.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.ColorHitStateImageView;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.coverview.CoverItemViewInterface;

import java.util.Random;

final class BackgroundCoverPopulator implements CardPopulatorDelegate {
    private final ImageHelper mImageHelper;

    BackgroundCoverPopulator(ImageHelper imageHelper) {
        mImageHelper = imageHelper;
    }

    @Override
    public void populate(Activity activity,
                         ContentHolderInterface item,
                         CardViewHolder viewHolder) {
        ImageView backgroundCover = viewHolder.mCoverBackground;
        if (backgroundCover != null) {
            // Chosen once per bind so that the placeholder and the later gradient refer to the
            // same drawable.
            final int prismBackgroundId = getPrismBackgroundId();
            backgroundCover.setBackgroundColor(activity.getResources().getColor(R.color.grey_E1));
            backgroundCover.setImageResource(prismBackgroundId);

            CoverItemViewInterface coverView = viewHolder.mCoverItemView;
            if (coverView != null) {
                // The listener captures this item and holder, so it is set again on every bind.
                coverView.setOnCoverImageChangedListener((coverViewInfo, isDefault) -> {
                    String itemId = item.getId();
                    // A recycled cover view can report images for an item it no longer shows, and
                    // default covers carry no colours worth using. Both cases are ignored, and the
                    // placeholder stays.
                    if (!isDefault && itemId.equals(coverViewInfo.getVolumeId())) {
                        // The cast requires the cover image view to be a ColorHitStateImageView,
                        // because the bitmap is read from it.
                        ColorHitStateImageView coverItemView = (ColorHitStateImageView) viewHolder.mCoverImage;
                        // Only a LibraryItem can be desaturated, and only when its borrowed loan
                        // has expired.
                        boolean shouldDesaturate = item instanceof LibraryItem && ((LibraryItem) item).isBorrowedBookExpired();
                        mImageHelper.fillWithPrismGradient(itemId, viewHolder.mCoverBackground, coverItemView.getBitmap(), prismBackgroundId, shouldDesaturate);
                    }
                });
            }
        }
    }

    // Picks one of the three greyscale prism backgrounds at random.
    private int getPrismBackgroundId() {
        // nextInt(3) returns 0, 1 or 2, so the default label only exists to satisfy the compiler's
        // return check.
        int imageNumber = new Random().nextInt(3);
        switch (imageNumber) {
            case 0:
                return R.drawable.prism_greyscale_small_1;

            case 1:
                return R.drawable.prism_greyscale_small_2;

            default:
            case 2:
                return R.drawable.prism_greyscale_small_3;
        }
    }
}
