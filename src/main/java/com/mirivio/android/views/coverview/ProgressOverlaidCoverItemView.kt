/*
 * Adds a download-progress overlay to a cover item view. A drawable from resources is placed in
 * the cover image view's overlay, and its level tracks the download percentage. Its bounds follow
 * the cover image after each measure, and hiding resets the level and takes it out of the overlay.
 */
package com.mirivio.android.views.coverview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import com.mirivio.android.R
import com.mirivio.android.util.loge

class ProgressOverlaidCoverItemView(context: Context, attrs: AttributeSet) : ConstraintCoverItemView(context, attrs) {
    /**
     * If the drawable cannot be loaded, this is null and every overlay method does nothing.
     */
    private var progressOverlayDrawable: Drawable? = AppCompatResources.getDrawable(context, R.drawable.progress_cover_overlay)

    init {
        progressOverlayDrawable?.level = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val imageView = coverImageView ?: return
        val progressDrawable = progressOverlayDrawable ?: return
        progressDrawable.setBounds(imageView.left, imageView.top, imageView.measuredWidth, imageView.measuredHeight)
    }

    fun showProgressOverlayForPercent(percentage: Int) {
        // Errors from the overlay are logged, and the level is still updated afterward.
        try {
            progressOverlayDrawable?.let { progressDrawable ->
                coverImageView?.overlay?.let { overlay ->
                    overlay.add(progressDrawable)
                }
            }
        } catch (e: Exception) {
            loge("Error adding download progress drawable to overlay $e")
        }
        setProgress(percentage)
    }

    fun hideProgressOverlay() {
        try {
            progressOverlayDrawable?.let { progressDrawable ->
                progressDrawable.level = 0
                coverImageView?.overlay?.let { overlay ->
                    overlay.remove(progressDrawable)
                }
            }
        } catch (e: Exception) {
            loge("Error removing download progress drawable from overlay $e")
        }
    }

    private fun setProgress(progress: Int) {
        // The level is (100 minus percent) times 100: 0 gives 10000, 40 gives 6000 and 100 gives
        // 0. Input outside 0 to 100 is not clamped.
        progressOverlayDrawable?.level = mapDownloadProgressToProgressLevel(progress)
    }

    // Drawable levels run from 0 to 10000; the overlay shrinks as the download progresses
    private fun mapDownloadProgressToProgressLevel(downloadProgress: Int) = (100 - downloadProgress) * 100

    companion object
}
