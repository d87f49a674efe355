/*
 * Builds a notification whose big-picture style shows images loaded for one image id. It loads the
 * TabOrTOC image and then the Cover image, one after the other. Once both loads succeed, it emits
 * the base builder with that style attached.
 */
package com.mirivio.android.notification

import android.content.Context

import androidx.core.app.NotificationCompat

import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.util.images.ImageType

import io.reactivex.Single

abstract class CoverImageNotificationBuilder(
    context: Context,
    private val imageConfigFactory: ImageConfigFactory,
    private val imageProvider: ImageProvider,
    channelId: String
) : DefaultNotificationBuilder(context, channelId) {

    /**
     * The priority is passed unchanged to DefaultNotificationBuilder.builder. The result comes
     * only after both image downloads finish.
     */
    protected fun builder(
        priority: Int,
        imageId: String
    ): Single<NotificationCompat.Builder> {
        val style = NotificationCompat.BigPictureStyle()
        return imageProvider
            .start(imageConfigFactory.create(imageId, ImageType.TabOrTOC).imageRequestURL)
            .save()
            .map { it.unwrap() }
            .doOnSuccess { style.bigPicture(it) } // TabOrTOC image first, replaced by the cover below
            .flatMap {
                // This request starts only after the first image succeeds. If either load fails,
                // the Single errors and no builder is emitted.
                imageProvider.start(imageConfigFactory.create(imageId, ImageType.Cover).imageRequestURL).save()
            }
            .map { it.unwrap() }
            .map { style.bigPicture(it) }
            .map { super.builder(priority).setStyle(it) }
    }
}
