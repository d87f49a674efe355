/*
 * Shows a screen offering the next book in a series, forwarding each button tap to an injected
 * presenter and changing which widgets are visible as the presenter calls back through the view
 * interface. onCreate builds a subcomponent from intent extras (the next book and current volume
 * id) and any saved download progress, then injects members and restores the download-in-progress
 * flag before inflating the layout and calling presenter.onCreate. Every state method hides the
 * same set of widgets first and then reveals only its own, so two states never show together.
 * Resume and pause are relayed to the presenter, and slide animations follow the reading direction
 * from the intent.
 */
package com.mirivio.android.seriesreading

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.ActivityNextBookInSeriesBinding
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.views.coverview.CoverViewInfo

class NextBookInSeriesActivity : KoboActivity(), NextBookInSeriesView {
    companion object {
        /**
         * Intent key for the serialized SeriesBook; it is the only extra key visible outside the
         * class.
         */
        const val NEXT_BOOK_KEY = "NextBookExtra"
        private const val CURRENT_VOLUME_ID_EXTRA = "CurrentVolumeId"
        private const val PAGE_PROGRESSION_DIRECTION_KEY =
            "INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT"
        private const val DOWNLOAD_INFO_IN_PROGRESS_STATE_KEY = "IsDownloadInProgress"
        private const val DOWNLOAD_PROGRESS_PERCENT_STATE_KEY = "DownloadProgressPercent"
    }

    private lateinit var binding: ActivityNextBookInSeriesBinding

    /**
     * Assigned by component.injectMembers in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: NextBookInSeriesPresenter

    /**
     * Overwritten from the intent in onCreate before applyEnterTransition reads it, and read again
     * by finish for the exit slide.
     */
    private var isPageProgressionLeftToRight = true

    override fun isRewardableActivity() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing next-book extra makes the cast to SeriesBook throw, and a missing volume id
        // makes the !! throw, so callers must supply both extras.
        val component = Application.getAppComponent().nextBookInSeriesSubcomponentBuilder()
            .nextBookInSeriesActivity(this)
            .nextBook(
                IntentCompat.getSerializableExtra(
                    intent, NEXT_BOOK_KEY,
                    SeriesBook::class.java
                ) as SeriesBook
            )
            .currentProgress(
                if (savedInstanceState != null) {
                    // On a fresh start -1 is passed; after recreation the percent that
                    // onSaveInstanceState copied from presenter.progress is restored.
                    savedInstanceState.getInt(DOWNLOAD_PROGRESS_PERCENT_STATE_KEY)
                } else {
                    -1
                }
            )
            .currentVolumeId(intent.getStringExtra(CURRENT_VOLUME_ID_EXTRA)!!)
            .build()

        component.injectMembers(this)

        isPageProgressionLeftToRight = intent.getBooleanExtra(PAGE_PROGRESSION_DIRECTION_KEY, true)
        presenter.isDownloadInProgress = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(DOWNLOAD_INFO_IN_PROGRESS_STATE_KEY)
        } else {
            false
        }
        // Runs before setContentView, using the direction just read from the intent.
        applyEnterTransition()
        binding = ActivityNextBookInSeriesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.closeButton.setOnClickListener { presenter.closeNextBookInSeriesPage() }

        binding.leftButtonArea.setOnClickListener { presenter.onGoToLibraryClicked() }
        // The touch listener only tints and returns false, so the click listener on the same area
        // still fires.
        binding.leftButtonArea.setOnTouchListener { buttonArea, event ->
            onNavButtonTouched(
                buttonArea, event
            )
        }

        binding.rightButtonArea.setOnClickListener { presenter.onGoToSeriesPileClicked() }
        binding.rightButtonArea.setOnTouchListener { buttonArea, event ->
            onNavButtonTouched(
                buttonArea, event
            )
        }

        binding.readNowButton.setOnClickListener { presenter.onReadNowClicked() }
        // The activity itself is handed to the presenter for the download.
        binding.downloadButton.setOnClickListener { presenter.downloadNextBook(this) }
        binding.downloadCancelButton.setOnClickListener { presenter.cancelDownloadingNextBook() }
        binding.goToStoreButton.setOnClickListener { presenter.onGoToStoreClicked() }

        presenter.onCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are read back in onCreate, the flag into the presenter and the percent into
        // the component.
        outState.putBoolean(DOWNLOAD_INFO_IN_PROGRESS_STATE_KEY, presenter.isDownloadInProgress)
        outState.putInt(DOWNLOAD_PROGRESS_PERCENT_STATE_KEY, presenter.progress)
        super.onSaveInstanceState(outState)
    }

    override fun setBookTitle(title: String) {
        binding.nextBookTitle.text = title
    }

    override fun setBookCover(coverViewInfo: CoverViewInfo) {
        binding.nextBookCoverImage.setCoverViewInfo(coverViewInfo)
        binding.nextBookCoverImage.reloadCoverViewImage()
    }

    /**
     * Keeps the bar and the cover overlay at the same percent.
     */
    override fun updateDownloadProgress(progress: Int) {
        with(binding) {
            downloadProgressBar.progress = progress
            nextBookCoverImage.showProgressOverlayForPercent(progress)
        }
    }

    /**
     * Clears the cover overlay that updateDownloadProgress draws, since the download is done.
     */
    override fun showReadyToRead() {
        hideAllWidgets()
        with(binding) {
            showWidgets(readNowButton)
            nextBookCoverImage.hideProgressOverlay()
        }
    }

    /**
     * The button label is set again here because setupErrorUI replaces it with the retry label.
     */
    override fun showReadyToDownload() {
        hideAllWidgets()
        with(binding) {
            showWidgets(downloadButton, downloadMessage)
            downloadMessage.text = getString(R.string.series_reading_ready_to_download_label)
            downloadButton.text = getString(R.string.series_reading_download_button)
        }
    }

    /**
     * The download button stays hidden, leaving the cancel button as the only action while
     * progress shows.
     */
    override fun showDownloading() {
        hideAllWidgets()
        with(binding) {
            showWidgets(downloadProgressBar, downloadCancelButton, downloadMessage)
            downloadMessage.text = getString(R.string.series_reading_downloading_label)
        }
    }

    override fun showGenericError() {
        setupErrorUI()
        binding.errorLabel.text = getString(R.string.series_reading_generic_error_msg)
    }

    override fun showNetworkError() {
        setupErrorUI()
        binding.errorLabel.text = getString(R.string.series_reading_error_network)
    }

    /**
     * REMOVABLE selects the SD card name; any other storage type falls back to the internal
     * storage name, which is then formatted into the error message.
     */
    override fun showOutOfSpaceError(storageLocationType: ContentStorageLocationType) {
        val storageName =
            if (storageLocationType == ContentStorageLocationType.REMOVABLE)
                getString(R.string.sd_card)
            else
                getString(R.string.internal_storage)
        setupErrorUI()
        binding.errorLabel.text =
            getString(R.string.series_reading_error_out_of_space, storageName)
    }

    /**
     * Only the store button is shown; no message or error label accompanies it.
     */
    override fun showPurchasable() {
        hideAllWidgets()
        with(binding) {
            showWidgets(goToStoreButton)
        }
    }

    /**
     * The exit transition is set after super.finish so it applies to this closing activity.
     */
    override fun finish() {
        super.finish()
        applyExitTransition()
    }

    // Tints the touched nav button's text and icons while pressed; never consumes the event.
    private fun onNavButtonTouched(v: View?, event: MotionEvent?): Boolean {
        // A color of 0 means no change: down picks the accent, up or cancel picks the faded color,
        // and any other action such as a move leaves the tint as it is.
        var color = 0
        when {
            event?.action == MotionEvent.ACTION_DOWN -> {
                color = ContextCompat.getColor(this, R.color.dark_accent)
            }
            event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL -> {
                color = ContextCompat.getColor(this, R.color.sixty_five_percent_alpha)
            }
        }

        if (color != 0) {
            with(binding) {
                // The touched view is matched against the two areas to pick which label and icons
                // to tint.
                if (v == leftButtonArea) {
                    goToLibraryButtonText.setTextColor(color)
                    colorDrawables(goToLibraryButtonText.compoundDrawables, color)
                } else if (v == rightButtonArea) {
                    moreInThisSeriesButtonText.setTextColor(color)
                    colorDrawables(moreInThisSeriesButtonText.compoundDrawables, color)
                }
            }
        }

        return false
    }

    /**
     * SRC_IN replaces each drawable's colors with the given color while keeping its shape; null
     * slots among the four compound drawables are skipped.
     */
    private fun colorDrawables(drawables: Array<Drawable?>, color: Int) {
        for (drawable in drawables) {
            drawable?.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
        }
    }

    /**
     * Left-to-right reading slides the screen in from the right; otherwise it slides in from the
     * left, and the previous screen fades out either way.
     */
    private fun applyEnterTransition() {
        if (isPageProgressionLeftToRight) {
            overridePendingTransition(
                R.anim.arl__screen_slide_right_to_left_in,
                android.R.anim.fade_out
            )
        } else {
            overridePendingTransition(
                R.anim.arl__screen_slide_left_to_right_in,
                android.R.anim.fade_out
            )
        }
    }

    /**
     * The screen slides out opposite to how it entered; 0 gives the revealed screen no enter
     * animation.
     */
    private fun applyExitTransition() {
        if (isPageProgressionLeftToRight) {
            overridePendingTransition(0, R.anim.arl__screen_slide_left_to_right_out)
        } else {
            overridePendingTransition(0, R.anim.arl__screen_slide_right_to_left_out)
        }
    }

    /**
     * The error state reuses the download button as a retry, so its click still calls
     * downloadNextBook.
     */
    private fun setupErrorUI() {
        hideAllWidgets()
        with(binding) {
            showWidgets(downloadButton, errorLabel)
            downloadButton.text = getString(R.string.series_reading_retry_download_button_label)
        }
    }

    private fun hideAllWidgets() = with(binding) {
        hideWidgets(
            downloadButton,
            readNowButton,
            downloadProgressBar,
            downloadCancelButton,
            downloadMessage,
            goToStoreButton,
            errorLabel
        )
    }

    private fun showWidgets(vararg widgets: View) {
        widgets.forEach { it.visibility = View.VISIBLE }
    }

    private fun hideWidgets(vararg widgets: View) {
        // INVISIBLE rather than GONE keeps each widget's space, so the layout does not shift
        // between states.
        widgets.forEach { it.visibility = View.INVISIBLE }
    }
}
