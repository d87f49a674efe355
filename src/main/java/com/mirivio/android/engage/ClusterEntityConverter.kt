/*
 * Turns app Content and LibraryItem objects into Engage audiobook and ebook entities. Four public
 * builders share private helpers for narrator, series name, series number, price, poster image and
 * deeplink, and the continuation variants add the item's last engagement time and percent
 * progress. The price comes from PriceProvider and switches to the discounted amount only when the
 * price, the user's loyalty type and the device all allow it.
 */
package com.mirivio.android.engage

import android.net.Uri
import com.google.android.engage.books.datamodel.AudiobookEntity
import com.google.android.engage.books.datamodel.EbookEntity
import com.google.android.engage.common.datamodel.Image
import com.google.android.engage.common.datamodel.Price
import com.mirivio.android.content.Audiobook
import com.mirivio.android.content.Book
import com.mirivio.android.content.Content
import com.mirivio.android.content.LoyaltyType
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.util.images.ImageType
import java.math.BigDecimal

class ClusterEntityConverter(
    private val imageConfig: ImageConfigFactory,
    private val userProvider: UserProvider,
    private val deviceFactory: DeviceFactory,
    private val priceProvider: PriceProvider,
) {
    /**
     * Same fields as getBookEntity plus a narrator, which stays empty for content that is not an
     * Audiobook.
     */
    fun getAudiobookEntity(content: Content, path: String): AudiobookEntity {
        return AudiobookEntity.Builder()
            .addAuthor(content.author)
            .addNarrator(getNarrator(content))
            .setName(content.title)
            .setSeriesName(getSeries(content))
            .setSeriesUnitIndex(getSeriesNumber(content))
            .setPrice(getPrice(content))
            .addPosterImage(getImagePoster(content.imageId))
            .setActionLinkUri(getDeeplink(content.content.id, path))
            .build()
    }

    fun getBookEntity(content: Content, path: String): EbookEntity {
        return EbookEntity.Builder()
            .addAuthor(content.author)
            .setName(content.title)
            .setSeriesName(getSeries(content))
            .setSeriesUnitIndex(getSeriesNumber(content))
            .setPrice(getPrice(content))
            .addPosterImage(getImagePoster(content.imageId))
            .setActionLinkUri(getDeeplink(content.content.id, path))
            .build()
    }

    /**
     * Continuation variants read everything from libraryItem.content and add priorityTimestamp as
     * the last engagement time.
     */
    fun getAudiobookEntityContinuation(libraryItem: LibraryItem, path: String): AudiobookEntity {
        return AudiobookEntity.Builder()
            .addAuthor(libraryItem.content.author)
            .addNarrator(getNarrator(libraryItem.content))
            .setName(libraryItem.content.title)
            .setSeriesName(getSeries(libraryItem.content))
            .setSeriesUnitIndex(getSeriesNumber(libraryItem.content))
            .setPrice(getPrice(libraryItem.content))
            .addPosterImage(getImagePoster(libraryItem.content.imageId))
            .setActionLinkUri(getDeeplink(libraryItem.content.content.id, path))
            .setLastEngagementTimeMillis(libraryItem.priorityTimestamp)
            .setProgressPercentComplete(getProgress(libraryItem))
            .build()
    }

    fun getBookEntityContinuation(libraryItem: LibraryItem, path: String): EbookEntity {
        return EbookEntity.Builder()
            .addAuthor(libraryItem.content.author)
            .setName(libraryItem.content.title)
            .setSeriesName(getSeries(libraryItem.content))
            .setSeriesUnitIndex(getSeriesNumber(libraryItem.content))
            .setPrice(getPrice(libraryItem.content))
            .addPosterImage(getImagePoster(libraryItem.content.imageId))
            .setActionLinkUri(getDeeplink(libraryItem.content.content.id, path))
            .setLastEngagementTimeMillis(libraryItem.priorityTimestamp)
            .setProgressPercentComplete(getProgress(libraryItem))
            .build()
    }

    /**
     * The URL comes from the image config for the Engage image type, while the size sent is always
     * the fixed 960 by 1200 regardless of the real image.
     */
    private fun getImagePoster(imageId: String): Image {
        val imageRequestURL = imageConfig.create(imageId, ImageType.Engage).imageRequestURL
        return Image.Builder()
            .setImageUri(Uri.parse(imageRequestURL))
            .setImageWidthInPixel(PHONE_WIDTH)
            .setImageHeightInPixel(PHONE_HEIGHT)
            .build()
    }

    private fun getDeeplink(contentId: String, path: String): Uri {
        return Uri.Builder()
            .scheme(ENGAGE_SCHEME)
            .authority(AUTHORITY)
            .appendPath(path)
            .appendQueryParameter(CONTENT_ID_PARAM, contentId)
            .build()
    }

    private fun getNarrator(content: Content): String {
        // The return inside let leaves the function with the narrator; content that is not an
        // Audiobook, or has no narrator, gives an empty string.
        return (content as? Audiobook)?.narrator?.let { return it } ?: ""
    }

    private fun getSeries(content: Content): String {
        // Non-Book content or a missing display series gives an empty series name.
        return (content as? Book)?.displaySeries?.let { return it } ?: ""
    }

    /*
    * Defaults seriesNumber to 1 when the content has none
    */
    private fun getSeriesNumber(content: Content): Int? {
        // A Book with seriesNumber "3" gives 3; an empty or missing value, or content that is not
        // a Book, falls through to the default.
        return (content as? Book)?.seriesNumber?.takeIf {
            !it.isEmpty()
        }?.let { return it.toIntOrNull() } ?: DEFAULT_SERIES_NUMBER
    }

    /*
    * Progress that is not above 0 is reported as 0
    */
    private fun getProgress(item: LibraryItem): Int {
        // Progress is scaled by 100 and truncated, so 0.456 becomes 45.
        return if (item.progress > 0) (item.progress * 100).toInt() else 0
    }

    private fun getPrice(content: Content): Price {
        val price = priceProvider.getPriceByContentId(content.id)
        val builder = Price.Builder()
        // Without a known price the entity still gets a Price, with a blank current price.
        if (price == null) {
            return builder.setCurrentPrice("").build()
        }
        return builder
            .setCurrentPrice(determinePrice(price).toString())
            .build()
    }

    /**
     * The discounted amount needs all three checks to pass: the price is eligible, the user has
     * the VIP loyalty type checked here, and the device allows it; otherwise the default amount is
     * used.
     */
    private fun determinePrice(price: com.mirivio.android.content.Price): BigDecimal {
        val loveVipActive = userProvider.loyaltyType == LoyaltyType.KOBO_LOVE_VIP
        return if (price.isEligibleForLoveDiscount && loveVipActive && deviceFactory.allowKoboLove()) {
            price.loveAmount
        } else {
            price.getDefaultAmount()
        }
    }

    /**
     * Fixed poster size, fallback series number and the parts of the deeplink built by
     * getDeeplink.
     */
    companion object {
        private const val PHONE_WIDTH = 960
        private const val PHONE_HEIGHT = 1200
        private const val DEFAULT_SERIES_NUMBER = 1
        private const val ENGAGE_SCHEME = "engage"
        private const val CONTENT_ID_PARAM = "contentId"
        private const val AUTHORITY = "reader.example"
    }
}
