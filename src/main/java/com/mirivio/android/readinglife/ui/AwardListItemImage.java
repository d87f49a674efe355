/*
 * Loads an award's large image into this ImageView through the app's image provider, desaturated
 * according to the award's progress. The caller chooses between starting the load and returning at
 * once, with errors logged, or blocking the calling thread until the load ends, with errors
 * dropped.
 */
package com.mirivio.android.readinglife.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.DesaturateTransformation;
import com.mirivio.android.providers.images.GlideRequest;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

@SuppressLint("AppCompatCustomView")
public class AwardListItemImage extends ImageView {
    public AwardListItemImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("RxLeakedSubscription")
    void setAward(final Award award, final int width, final int height, boolean delayed) {
        // Both sizes must be positive, otherwise an exception names the rejected pair.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException(String.format("Cannot render an award image with size (%d, %d)", width, height));
        }

        GlideRequest request = Application.getAppComponent().imageProvider().start(award.getLargeImageId());
        request.transformations(new DesaturateTransformation(award.getProgress()));
        request.placeholder(null);
        Single<Bitmap> single = request
                .load(this)
                .map(BitmapWrapper::unwrap);
        if (delayed) {
            // The loaded bitmap is ignored here, and only failures are logged, tagged with this
            // class's simple name.
            single.subscribe( Functions.emptyConsumer(), RxHelper.errorAction(AwardListItemImage.class.getSimpleName(), "Error loading image"));
        } else {
            // Load synchronously, ignoring errors
            single.toCompletable().onErrorComplete().blockingAwait();
        }
    }
}
