/*
 * Shows a full-screen progress screen for moving content between storage locations, driven by
 * FileTransferProgressPresenter through the FileTransferProgressView callbacks. onCreate injects
 * dependencies, binds the views, wires the buttons, starts the presenter and the notification
 * subscription, and then shows the preparing state. After that the presenter moves the screen
 * through transferring and finishing to either completed, or through cancelling to canceled. Each
 * state method sets the heading, description, button visibility and drawable. At most one
 * confirmation dialog is kept in confirmationDialog, and the completed and canceled states swap in
 * the constraints of a finish layout with an animated bounds change.
 */
package com.mirivio.android.storage.filetransfer.progress

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.FileTransferProgressLayoutBinding
import com.mirivio.android.dialog.BaseDialog
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter
import com.mirivio.android.storage.settings.StorageSettingsScreen

import javax.inject.Inject

/**
 * Serves as both the storage settings screen that receives SD card events and the progress view
 * that the presenter drives.
 */
class FileTransferProgressActivity : AppCompatKoboActivity(),
    StorageSettingsScreen,
    FileTransferProgressView {

    @Inject
    lateinit var fileTransferProgressPresenter: FileTransferProgressPresenter

    @Inject
    lateinit var fileTransferNotificationPresenter: FileTransferNotificationPresenter

    /**
     * All view fields are lateinit and are only filled by setupViews, so reading one before
     * onCreate has run setupViews throws UninitializedPropertyAccessException.
     */
    lateinit var transferProgressView: ImageView
    lateinit var transferProgressText: TextView
    lateinit var transferProgressHeading: TextView
    lateinit var transferProgressDescription: TextView
    lateinit var transferProgressCloseButton: Button
    lateinit var transferProgressCancelButton: Button
    lateinit var transferProgressDescriptionDivider: View
    lateinit var transferProgressRemainingTime: TextView

    /**
     * While this is still NOT_SET, getStringForStorageLocation returns an empty label, so
     * descriptions built before updateDestinationStorageLocationType is called show no location
     * name.
     */
    private var destinationLocation = ContentStorageLocationType.NOT_SET
    /**
     * Every method that shows a dialog dismisses the previous one first, so this activity shows at
     * most one of its dialogs at a time.
     */
    private var confirmationDialog: BaseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (Application.getAppComponent().fileTransferProgressViewcomponentBuilder()
            .fileTransferProgressView(this)
            .build() as FileTransferProgressViewSubcomponent).injectMembers(this)
        // The binding must be inflated before setupViews reads its views. Injection above must
        // also finish before the presenter calls at the end of this method.
        layoutBinding = FileTransferProgressLayoutBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        setupViews()

        transferProgressCloseButton.setOnClickListener {
            fileTransferProgressPresenter.finishFileTransferOperation()
        }

        // Cancelling always asks for confirmation first, and declining leaves the transfer
        // untouched.
        transferProgressCancelButton.setOnClickListener {
            showTransferCancellationPrompt {
                // nothing to do when the user declines
            }
        }

        fileTransferProgressPresenter.onCreate()
        fileTransferNotificationPresenter.subscribeToFileTransferEvents()
        // Runs after presenter.onCreate, so the first description uses whatever destination the
        // presenter has set by then.
        updateProgressToPreparing()
    }

    private fun setupViews() = with(layoutBinding) {
        transferProgressView = fileTransferProgressView
        transferProgressText = fileTransferProgressText
        transferProgressHeading = fileTransferProgressHeading
        transferProgressDescription = fileTransferProgressDescription
        transferProgressCloseButton = fileTransferProgressCloseButton
        transferProgressCancelButton = fileTransferProgressCancelButton
        transferProgressDescriptionDivider = fileTransferProgressDescriptionDivider
        transferProgressRemainingTime = fileTransferProgressRemainingTimeText
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the presenter's transfer events are stopped here; the transfer notification is
        // closed in closeView.
        fileTransferProgressPresenter.stopFileTransferEvents()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the presenter can hold back error dialogs while the screen is
        // paused and show a pending one when it resumes.
        fileTransferProgressPresenter.processPendingErrorDialog()
    }

    override fun onPause() {
        super.onPause()
        fileTransferProgressPresenter.postponeErrorDialog()
    }

    override fun onSdCardInserted() {
        // no-op
    }

    override fun checkSdCard() {
        fileTransferProgressPresenter.checkTransferStatusForMissingSdCard()
    }

    override fun onResetToInternalStorage() {
        fileTransferProgressPresenter.finishFileTransferOperation()
    }

    override fun onConfirmReinsertSdCard() {
        fileTransferProgressPresenter.retryTransferAfterSdCardInsert()
    }

    /**
     * Clears any open dialog before the inherited mounting notifier checks removable storage with
     * this activity as the screen.
     */
    override fun showMissingSdCardDialog() {
        confirmationDialog?.dismiss()
        mRemovableStorageMountingNotifier.checkRemovableStorageMounting(this)
    }

    override fun onStorageNotificationFinished() {
        // do nothing
    }

    /**
     * Closes the notification before finishing, so it does not outlive the screen.
     */
    override fun closeView() {
        fileTransferNotificationPresenter.closeFileTransferNotification()
        finish()
    }

    override fun updateProgress(progress: Int) {
        // For example, 42 is shown as "42 %" with a small, dimmed percent sign.
        transferProgressText.text = getProgressPercentString(progress)
    }

    override fun updateDestinationStorageLocationType(locationType: ContentStorageLocationType) {
        destinationLocation = locationType
    }

    /**
     * The close button is GONE and takes no space, while cancel is INVISIBLE and still reserves
     * its space. startAnimation must run after the drawable swap, because it acts on whatever
     * drawable is currently set.
     */
    override fun updateProgressToPreparing() {
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_preparing)
        transferProgressDescription.text = getString(
            R.string.file_transfer_progress_description_in_progress,
            getStringForStorageLocation(destinationLocation)
        )
        transferProgressRemainingTime.setText(R.string.file_transfer_progress_remaining_text_estimating)
        transferProgressCloseButton.visibility = View.GONE
        transferProgressCancelButton.visibility = View.INVISIBLE
        changeProgressViewDrawable(R.drawable.file_transfer_progress_view_animation)
        startAnimation()
    }

    /**
     * This is the only place where cancel becomes visible, so a transfer can be cancelled only
     * once it is transferring.
     */
    override fun updateProgressToTransferring(time: String) {
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_transferring)
        transferProgressRemainingTime.text = String.format(
            getString(R.string.file_transfer_progress_remaining_text_approximate_time),
            time
        )
        transferProgressCancelButton.visibility = View.VISIBLE
    }

    override fun updateProgressToFinishing() {
        // Dismisses any dialog, such as an open cancellation prompt, because cancel is no longer
        // offered from here on.
        confirmationDialog?.dismiss()
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_finishing)
        transferProgressRemainingTime.visibility = View.INVISIBLE
        transferProgressCancelButton.visibility = View.INVISIBLE
    }

    override fun updateProgressToCompleted() {
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_complete)
        transferProgressDescription.text = getString(
            R.string.file_transfer_progress_description_complete,
            getStringForStorageLocation(destinationLocation)
        )
        stopAnimation()
        hideInProgressViewsAndShowCloseButton()
        changeProgressViewDrawable(R.drawable.file_transfer_progress_view_success_circles)
    }

    override fun updateProgressToCancelling() {
        transferProgressHeading.setText(R.string.file_transfer_progress_cancel_progress_dialog_text)
        transferProgressCancelButton.visibility = View.INVISIBLE
        transferProgressRemainingTime.visibility = View.INVISIBLE
        // An alpha of 89 out of 255 dims the current drawable to about 35% opacity.
        transferProgressView.drawable.alpha = 89
    }

    /**
     * The description names the location returned by destinationLocation.opposite() rather than
     * the destination. The animation is stopped before the drawable swap, because stopAnimation
     * acts on the drawable that is set at the time.
     */
    override fun updateProgressToCanceled() {
        transferProgressHeading.setText(R.string.file_transfer_progress_heading_canceled)
        transferProgressDescription.text = getString(
            R.string.file_transfer_progress_description_canceled,
            getStringForStorageLocation(destinationLocation.opposite())
        )
        stopAnimation()
        hideInProgressViewsAndShowCloseButton()
        changeProgressViewDrawable(R.drawable.file_transfer_progress_view_close_circles)
    }

    override fun showTransferFailedDialog() {
        confirmationDialog?.dismiss()

        // Retry restarts the transfer. The negative button opens the cancellation prompt instead,
        // and declining that prompt also retries.
        confirmationDialog =
            DialogFactory.getTwoButtonDialog(
                getString(R.string.file_transfer_progress_unknown_error_title),
                getString(R.string.file_transfer_progress_unknown_error_body),
                getString(R.string.retry),
                getString(R.string.file_transfer_progress_sd_card_full_negative_button),
                {
                    fileTransferProgressPresenter.retryFileTransfer()
                },
                {
                    showTransferCancellationPrompt { fileTransferProgressPresenter.retryFileTransfer() }
                },
                false
            ).build()
        confirmationDialog?.show(this)
    }

    override fun showStorageFullErrorDialog() {
        // The destination label is resolved once and used in both the title and the body.
        val destinationLabel = getStringForStorageLocation(destinationLocation)
        confirmationDialog?.dismiss()

        confirmationDialog =
            DialogFactory.getTwoButtonDialog(
                getString(R.string.file_transfer_progress_storage_full_title, destinationLabel),
                getString(R.string.file_transfer_progress_storage_full_body, destinationLabel),
                getString(R.string.retry),
                getString(R.string.file_transfer_progress_sd_card_full_negative_button),
                {
                    fileTransferProgressPresenter.retryFileTransfer()
                },
                {
                    showTransferCancellationPrompt { fileTransferProgressPresenter.retryFileTransfer() }
                },
                false
            ).build()
        confirmationDialog?.show(this)
    }

    /**
     * Back is swallowed, so the screen only leaves through closeView.
     */
    override fun onBackPressed() {
        // do nothing
    }

    /**
     * Views set to GONE collapse out of the layout before the constraint change, so the finish
     * layout positions only the remaining views.
     */
    private fun hideInProgressViewsAndShowCloseButton() {
        confirmationDialog?.dismiss()
        transferProgressHeading.setTextColor(Color.BLACK)
        transferProgressText.visibility = View.GONE
        transferProgressRemainingTime.visibility = View.GONE
        transferProgressDescriptionDivider.visibility = View.GONE
        transferProgressCancelButton.visibility = View.GONE

        transitToCloseView()
    }

    /**
     * The constraints are cloned from the finish layout resource and applied to the root layout.
     * The heading, description and close button are excluded from ChangeBounds, so they do not
     * take part in the bounds animation. The interpolator uses a tension of 2.0 and an extra
     * tension of 2.0.
     */
    private fun transitToCloseView() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.file_transfer_finish_layout)
        constraintSet.applyTo(this.layoutBinding.fileTransferProgressLayout)

        val changeBounds = ChangeBounds()
        changeBounds.excludeTarget(transferProgressHeading, true)
        changeBounds.excludeTarget(transferProgressDescription, true)
        changeBounds.excludeTarget(transferProgressCloseButton, true)
        changeBounds.interpolator = AnticipateOvershootInterpolator(2.0f, 2.0f)

        TransitionManager.beginDelayedTransition(
            this.layoutBinding.fileTransferProgressLayout,
            changeBounds
        )
    }

    /**
     * Set in onCreate before setupViews runs, and also read by transitToCloseView for the root
     * layout.
     */
    private lateinit var layoutBinding: FileTransferProgressLayoutBinding

    /**
     * Drawables that are not Animatable are left as they are without an error.
     */
    private fun startAnimation() {
        val drawable = transferProgressView.drawable
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    private fun stopAnimation() {
        val drawable = transferProgressView.drawable
        if (drawable is Animatable) {
            drawable.stop()
        }
    }

    private fun changeProgressViewDrawable(resId: Int) {
        // A fresh drawable is loaded on each call, which replaces any animation state and any
        // alpha change made on the old drawable.
        transferProgressView.setImageDrawable(AppCompatResources.getDrawable(this, resId))
    }

    private fun getProgressPercentString(progress: Int): SpannableString {
        // Shrinks the percent sign to 35% of the regular size
        val fileTransferPercentDisplay = SpannableString("$progress %")
        // The span covers the last two characters, the space and the "%". For example, with 75 the
        // text "75 %" has length 4, so the span covers indices 2 to 4.
        val indexOfPercentageSymbol = fileTransferPercentDisplay.length - 2
        val fileTransferPercentDisplayLength = fileTransferPercentDisplay.length
        fileTransferPercentDisplay.setSpan(
            RelativeSizeSpan(.35f),
            indexOfPercentageSymbol,
            fileTransferPercentDisplayLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Makes the % slightly transparent - 80% opaque white
        fileTransferPercentDisplay.setSpan(
            ForegroundColorSpan(Color.parseColor("#CCFFFFFF")),
            indexOfPercentageSymbol,
            fileTransferPercentDisplayLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return fileTransferPercentDisplay
    }

    /**
     * negativeAction runs when the user answers "no". The cancel button passes an empty action,
     * while the error dialogs pass a retry.
     */
    private fun showTransferCancellationPrompt(negativeAction: () -> Unit) {
        confirmationDialog?.dismiss()
        confirmationDialog = DialogFactory.getTwoButtonDialog(
            getString(R.string.cancel_transfer_title),
            getString(R.string.cancel_transfer_body),
            getString(R.string.cancel_transfer_positive_button),
            getString(R.string.no),
            {
                fileTransferProgressPresenter.cancelFileTransfer()
            },
            {
                negativeAction()
            },
            false
        ).build()
        confirmationDialog?.show(this)
    }

    /**
     * Any other type, including NOT_SET, yields an empty string, which leaves a blank where the
     * location name would go.
     */
    private fun getStringForStorageLocation(type: ContentStorageLocationType): String {
        return when (type) {
            ContentStorageLocationType.REMOVABLE -> getString(R.string.sd_card)
            ContentStorageLocationType.NONREMOVABLE -> getString(R.string.internal_storage)
            else -> ""
        }
    }

    companion object {
    }
}
