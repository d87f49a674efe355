/*
 * A ConstraintLayout cover item that loads a cover image into its child with id cover through a
 * CoverViewLoader. The loader needs both that image view and a CoverViewInfo, which can arrive in
 * either order: setCoverViewInfo before or after onFinishInflate. Loads start when the view
 * attaches to a window or when reloadCoverViewImage is called. Loader change events are forwarded
 * to the listener.
 */
package com.mirivio.android.views.coverview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.mirivio.android.R
import com.mirivio.android.util.rxError

@StabilityInferred(parameters = 0)

open class ConstraintCoverItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), CoverItemViewInterface {

    private var _onCoverImageChangedListener: OnCoverImageChangedListener? = null
    private var _coverViewInfo: CoverViewInfo? = null

    protected var coverImageView: ImageView? = null
        private set

    private var coverViewLoader: CoverViewLoader? = null

    /**
     * Set this before the info or inflation completes: the listener is only subscribed when a
     * loader is built, so a listener set later waits for the next rebuild.
     */
    override fun setOnCoverImageChangedListener(onCoverImageChangedListener: OnCoverImageChangedListener) {
        this._onCoverImageChangedListener = onCoverImageChangedListener
    }

    override fun setCoverViewInfo(coverViewInfo: CoverViewInfo) {
        // Data-class equality over all five fields, so setting an equal info keeps the current
        // loader and does not reload.
        if (coverViewInfo != _coverViewInfo) {
            _coverViewInfo = coverViewInfo

            resetCoverViewLoader()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Must precede resetCoverViewLoader below, which does nothing while coverImageView is
        // null.
        coverImageView = findViewById(R.id.cover)

        showHideTitle()
        resetCoverViewLoader()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        coverImageView?.requestLayout()
    }

    private fun showHideTitle() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Does nothing while no loader exists, that is while info or image view is still missing.
        coverViewLoader?.loadCoverImage()
    }

    fun reloadCoverViewImage() {
        coverViewLoader?.loadCoverImage()
    }

    private fun resetCoverViewLoader() {
        // Whichever of setCoverViewInfo and onFinishInflate supplies the second value builds the
        // loader.
        if (_coverViewInfo != null && coverImageView != null) {
            // The old loader's load is cancelled, so it can't finish into this view with the old
            // info.
            coverViewLoader?.cancelLoad()
            coverViewLoader = CoverViewLoader(_coverViewInfo!!, coverImageView!!)

            // Without a listener the loader's change stream is never subscribed.
            _onCoverImageChangedListener?.let { listener ->
                coverViewLoader?.listenToCoverImageChanges()?.subscribe(
                    { pair: Pair<CoverViewInfo, Boolean>? ->
                        listener.onCoverImageChanged(pair!!.first, pair.second!!)
                    },
                    rxError(this, "Error listening to cover image changes")
                )
            }
        }
    }
}
