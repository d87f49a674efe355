/*
 * Loads the cover image for a series card into its cover container and darkens it with a
 * translucent colour overlay. populate() takes the container from the holder and builds an image
 * request URL for the content's image id as a cover. It passes that URL to the app-wide image
 * provider with a black placeholder and the overlay transformation. Load errors go to a logging
 * error action, and successful emissions are ignored.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.CardViewHolder;

import io.reactivex.internal.functions.Functions;

import java.security.MessageDigest;

final class SeriesBackgroundCoverPopulator implements CardPopulatorDelegate {

    private final ImageConfigFactory mImageConfigFactory;

    SeriesBackgroundCoverPopulator(ImageConfigFactory imageConfigFactory) {
        mImageConfigFactory = imageConfigFactory;
    }

    @Override
    public void populate(final Activity activity, final ContentHolderInterface contentHolder, CardViewHolder holder) {
        View coverContainer = holder.mCoverContainer;
        // Holders without a cover container are left untouched and no image request starts.
        if (coverContainer != null) {
            loadCoverBackground(coverContainer, contentHolder.getContent());
        }
    }

    private void loadCoverBackground(View coverContainer, SpotlightItem spotlightItem) {
        ImageConfig imageConfig = mImageConfigFactory.create(spotlightItem.getImageId(), ImageType.Cover);
        // This colour from the seventy_percent_alpha resource is drawn over the whole of each
        // loaded bitmap.
        final int tint = coverContainer.getResources().getColor(R.color.seventy_percent_alpha);
        // The container is cast to ImageView here, so a cover container of another view type
        // throws ClassCastException.
        Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL())
                .placeholder(new ColorDrawable(coverContainer.getResources().getColor(R.color.black)))
                .transformations(new ColorOverlayTransformation(tint))
                .load((ImageView) coverContainer)
                .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(SeriesBackgroundCoverPopulator.class.getSimpleName(), "Error downloading image"));
    }


    private static final class ColorOverlayTransformation extends BitmapTransformation {
        /**
         * Identity bytes fed into the disk cache key, derived from the simple class name.
         */
        private static final byte[] ID_BYTES = ColorOverlayTransformation.class.getSimpleName().getBytes(Key.CHARSET);
        private final int mColor;

        ColorOverlayTransformation(int color) {
            mColor = color;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap inBitmap, int outWidth, int outHeight) {
            // The input is copied into a new mutable bitmap of the same config and size, so
            // outWidth, outHeight and the pool are not used; the overlay is then painted over the
            // whole copy.
            Bitmap bitmap = inBitmap.copy(inBitmap.getConfig(), true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(mColor);
            return bitmap;
        }
    }
}
