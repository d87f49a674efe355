/*
 * Shows a default cover at once, then, when an image id and type are both present, loads the real
 * cover in the background and puts it into the image view. Every load goes through one
 * SerialDisposable, so starting a new load or calling cancelLoad drops the previous one. Each
 * change is published as the cover info paired with a flag: true for the default image, false for
 * a loaded one.
 */
package com.mirivio.android.views.coverview

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import com.mirivio.android.Application
import com.mirivio.android.content.ContentType
import com.mirivio.android.providers.Cache
import com.mirivio.android.providers.images.BitmapWrapper
import com.mirivio.android.providers.images.DesaturateTransformation
import com.mirivio.android.util.images.ImageConfig
import com.mirivio.android.util.issue.ImageIdIssueLogger
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.util.rxError
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Loads the cover view image since our default images or content covers can come from a few different places and have
 * different transformations.
 */
class CoverViewLoader(private val coverViewInfo: CoverViewInfo, private val coverImageView: ImageView) {

    /**
     * A PublishSubject keeps no history, so only subscribers attached before loadCoverImage see
     * the default-image event. Serialization delivers onNext calls from different threads one at a
     * time.
     */
    private val coverImageChanges = PublishSubject.create<Pair<CoverViewInfo, Boolean>>().toSerialized()
    private val serialDisposable = SerialDisposable()

    fun loadCoverImage() {
        loadDefaultImage()
        if (coverViewInfo.imageId == null || coverViewInfo.imageType == null) {
            return
        }
        // fromCallable builds the config only when the chain is subscribed, and null content
        // counts as not sideloaded. A failed load is only logged and emits no change event.
        serialDisposable.set(Single.fromCallable { createImageConfig() }
                .map { it to (coverViewInfo.content?.isSideloaded ?: false) }
                .flatMap { createSingleImageLoader(it) }
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                        { onCoverImageChanged(false) },
                        { rxError("Error loading image") })
        )
    }

    /**
     * Cancels an in-flight load, so it neither sets its image nor reports a change.
     */
    fun cancelLoad() {
        RxHelper.unsubscribe(serialDisposable.get())
    }

    fun listenToCoverImageChanges(): Observable<Pair<CoverViewInfo, Boolean>> {
        return coverImageChanges
    }

    private fun loadDefaultImage() {
        // In layout-editor preview, nothing is cancelled, set or emitted.
        val imageView = coverImageView.takeUnless { it.isInEditMode } ?: return

        // Cancels any load still running, so its result cannot replace the default image set
        // below.
        RxHelper.unsubscribe(serialDisposable.get())

        when (coverViewInfo.content?.type) {
            ContentType.Audiobook -> imageView.setImageBitmap(Cache.getDefaultAudiobookCoverImage(imageView.context))
            else -> imageView.setImageBitmap(Cache.getDefaultCoverImage(imageView.context))
        }
        onCoverImageChanged(true)
    }

    private fun onCoverImageChanged(isDefaultImage: Boolean) {
        coverImageChanges.onNext(coverViewInfo to isDefaultImage)
    }

    private fun createImageConfig(): ImageConfig {
        return Application.getAppComponent().imageConfigFactory().create(coverViewInfo.imageId, coverViewInfo.imageType)

    }

    @VisibleForTesting
    internal fun createSingleImageLoader(imageConfigWithSideloadedFlag: Pair<ImageConfig, Boolean>): Single<BitmapWrapper?> {
        val imageProvider = Application.getAppComponent().imageProvider()
        val (imageConfig, isSideloaded) = imageConfigWithSideloadedFlag

        // Sideloaded content is read from the local image save path and skips the placeholder and
        // greyscale options, which apply only to the remote URL branch.
        return if (isSideloaded) {
            val path = Application.getAppComponent().imageDirectory().getImageSavePath(imageConfig)
            imageProvider.start(path)
        } else {
            ImageIdIssueLogger().logIfSidedLoadedUrl(coverViewInfo)
            imageProvider.start(imageConfig.imageRequestURL)
                    .apply {
                        if (coverViewInfo.content?.type == ContentType.Audiobook) {
                            placeholder(BitmapDrawable(coverImageView.context.resources, Cache.getDefaultAudiobookCoverImage(coverImageView.context)))
                        }
                        if (coverViewInfo.shouldApplyGreyscale) {
                            transformations(DesaturateTransformation(0.0))
                        }
                    }
        }.load(coverImageView)
    }
}
