/*
 * Starts a background download of a recommendation's cover image and saves it to disk, without
 * returning any result to the caller.
 */
package com.mirivio.android.widget;

import com.mirivio.android.Application;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.RxHelper;
import com.mirivio.android.util.images.ImageConfig;

final class RecommendationsWidgetUtil {

    /**
     * Only static use is intended; the private constructor blocks instances.
     */
    private RecommendationsWidgetUtil() {}

    static void getRecommendationImage(final Recommendation item) {
        // The request URL and save path both come from this one config, so the saved file matches
        // the image that was requested. Download errors go to the subscriber, tagged with this
        // class's simple name.
        final ImageConfig config = new ImageConfig(item.getImageId(), RecommendationsWidgetBuilder.COVER_IMAGE_TYPE);
        Application.getAppComponent()
                .imageProvider()
                .start(config.getImageRequestURL())
                .save(ImageHelper.INSTANCE.getImageSavePath(config))
                .subscribe(RxHelper.emptySafeSubscriber(RecommendationsWidgetUtil.class.getSimpleName(),
                        "Error downloading image"));
    }

}
