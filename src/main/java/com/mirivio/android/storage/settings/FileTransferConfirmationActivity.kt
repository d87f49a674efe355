/*
 * Shows a screen that confirms moving content between internal storage and the SD card, and serves
 * as the view its presenter drives. Each pass resets the widgets to a busy state and asks the
 * presenter for stats. The presenter then reports the direction, both byte strings and one of
 * three outcomes: ready, not enough space or no SD card. Only the ready outcome enables Continue,
 * which opens a final dialog whose confirm button starts the transfer through the presenter and
 * closes the screen.
 */
package com.mirivio.android.storage.settings

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.ActivityFileTransferConfirmationBinding
import com.mirivio.android.dialog.BaseDialog
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.storage.ContentStorageLocationType

class FileTransferConfirmationActivity : AppCompatKoboActivity(), FileTransferConfirmationView, StorageSettingsScreen {
    /**
     * Filled by the injection call in onCreate; any use before that throws, since it is lateinit.
     */
    @javax.inject.Inject
    lateinit var fileTransferConfirmationPresenter: FileTransferConfirmationPresenter
    private lateinit var binding: ActivityFileTransferConfirmationBinding
    /**
     * Kept so that checkSdCard, onSdCardInserted and onPause can dismiss a dialog still on screen;
     * it is never set back to null after dismissal.
     */
    private var confirmationDialog: BaseDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the layout is inflated; the component is built with this activity,
        // which the presenter receives as its view.
        Application.getAppComponent().fileTransferConfirmationBuilder()
            .fileTransferConfirmationActivity(this)
            .build()
            .injectMembers(this)
        binding = ActivityFileTransferConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Labels, title texts and icons all flip on the same test: a NONREMOVABLE destination makes
     * the SD card the source, and any other value makes the SD card the destination.
     */
    override fun setTransferDirection(destination: ContentStorageLocationType) {
        setIconLabels(destination)
        setIcons(destination)
    }

    override fun setBytesToTransfer(bytesToTransfer: String) {
        binding.spaceNeededBytes.text = bytesToTransfer
    }

    override fun setBytesInDestinationFree(bytesFree: String) {
        binding.destinationFreeSpaceBytes.text = bytesFree
    }

    /**
     * Red on the free-space figure marks the number that falls short; showNotReady then disables
     * Continue.
     */
    override fun showNotEnoughSpace() {
        binding.destinationFreeSpaceBytes.setTextColor(ContextCompat.getColor(this, R.color.text_warning_red))
        binding.storageStatus.setTextColor(ContextCompat.getColor(this, R.color.text_warning_red))
        binding.storageStatus.text = getString(R.string.transfer_confirmation_unable_message)
        showNotReady()
    }

    override fun showNoSdCard() {
        // Reset to black because an earlier showNotEnoughSpace may have left it red; the
        // presenter's free-space string is replaced by the placeholder.
        binding.destinationFreeSpaceBytes.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.destinationFreeSpaceBytes.text = UNKNOWN_STORAGE_SIZE
        binding.storageStatus.setTextColor(ContextCompat.getColor(this, R.color.text_warning_red))
        binding.storageStatus.text = getString(R.string.transfer_confirmation_no_sd_card)
        showNotReady()
    }

    override fun checkSdCard() {
        // Any open confirmation is dismissed before the SD card is rechecked, so the final step
        // cannot be confirmed against storage that may have changed.
        if (confirmationDialog != null) {
            confirmationDialog!!.dismiss()
        }
        super.checkSdCard()
    }

    override fun onSdCardInserted() {
        if (confirmationDialog != null) {
            confirmationDialog!!.dismiss()
        }
        super.onSdCardInserted()
    }

    override fun showReadyToTransfer() {
        // Undoes the red colouring of the not-ready outcomes, since the same widgets are reused on
        // every setupUi pass.
        binding.destinationFreeSpaceBytes.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.storageStatus.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.kobo_blue_light
            )
        )
        binding.storageStatus.text = getString(R.string.transfer_confirmation_ready_message)
        binding.transferDirection.setImageResource(R.drawable.ic_copy_direction)
        binding.storageStatusIcon.setImageResource(R.drawable.ic_bluecheck)
        binding.busyIndicator.visibility = View.INVISIBLE
        binding.transferConfirmationContinueButton.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        fileTransferConfirmationPresenter.pause()
        // Pausing cancels pending stats work and closes the dialog; nothing here restarts the
        // stats on resume, so a new pass needs one of the three callbacks below.
        if (confirmationDialog != null) confirmationDialog!!.dismiss()
    }

    /**
     * These three callbacks are the only paths to setupUi in this class; onCreate does not call
     * it, so the screen keeps its inflated layout until one of them arrives.
     */
    override fun onStorageNotificationFinished() {
        setupUi()
    }

    override fun onResetToInternalStorage() {
        setupUi()
    }

    override fun onConfirmReinsertSdCard() {
        setupUi()
    }

    private fun showNotReady() {
        binding.transferDirection.setImageResource(R.drawable.ic_cant_transfer)
        binding.storageStatusIcon.setImageResource(R.drawable.ic_warning_info)
        binding.busyIndicator.visibility = View.INVISIBLE
        binding.transferConfirmationContinueButton.isEnabled = false
    }

    /**
     * The parameter is nullable; null takes the else branch, which labels the SD card as the
     * destination and internal storage as the source.
     */
    private fun setIconLabels(destinationType: ContentStorageLocationType?) {
        val destinationString: String
        val sourceString: String
        if (destinationType == ContentStorageLocationType.NONREMOVABLE) {
            destinationString = getString(R.string.internal_storage)
            sourceString = getString(R.string.sd_card)
        } else {
            destinationString = getString(R.string.sd_card)
            sourceString = getString(R.string.internal_storage)
        }
        setTransferDestinationText(destinationString)
        setTransferSourceText(sourceString)
    }

    private fun setIcons(destinationType: ContentStorageLocationType) {
        var originIconResId = R.drawable.ic_internal_storage_icon
        var destinationIconResId = R.drawable.ic_sd_card_icon
        if (destinationType == ContentStorageLocationType.NONREMOVABLE) {
            originIconResId = R.drawable.ic_sd_card_icon
            destinationIconResId = R.drawable.ic_internal_storage_icon
        }
        binding.originIcon.setImageResource(originIconResId)
        binding.destinationIcon.setImageResource(destinationIconResId)
    }

    private fun setTransferDestinationText(destinationString: String) {
        // Example: with a NONREMOVABLE destination, the internal-storage string fills the title,
        // the description, the destination label and the free-space caption.
        binding.transferConfirmationTitle.text =
            getString(R.string.transfer_confirmation_title, destinationString)
        binding.transferConfirmationDescription.text =
            getString(R.string.transfer_confirmation_description, destinationString)
        binding.transferDestinationText.text = destinationString
        binding.destinationFreeSpaceText.text =
            getString(R.string.transfer_confirmation_destination_free_space, destinationString)
    }

    private fun setTransferSourceText(sourceString: String) {
        binding.transferSourceText.text = sourceString
    }

    private fun setupUi() {
        // Listeners are set again on every pass; each call replaces the previous listener, so a
        // click still acts only once.
        binding.transferConfirmationContinueButton.setOnClickListener { showConfirmationDialog() }
        binding.transferConfirmationCancel.setOnClickListener { finish() }
        // Order matters: the busy state must be shown before the presenter starts, because the
        // presenter's result callbacks overwrite these same widgets.
        setUiPreparingState()
        setIndeterminateProgressColor()
        fileTransferConfirmationPresenter.setupUi()
    }

    private fun setIndeterminateProgressColor() {
        binding.busyIndicator.indeterminateDrawable
            .colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(
                this,
                R.color.kobo_blue_light
            ), BlendModeCompat.SRC_IN
        )
    }

    // Shows the busy state while the presenter gathers storage stats
    private fun setUiPreparingState() {
        binding.transferConfirmationContinueButton.isEnabled = false
        binding.storageStatus.setTextColor(ContextCompat.getColor(this, R.color.kobo_blue_light))
        binding.storageStatus.text = getString(R.string.transfer_confirmation_preparing)
        binding.destinationFreeSpaceBytes.text = UNKNOWN_STORAGE_SIZE
        binding.spaceNeededBytes.text = UNKNOWN_STORAGE_SIZE
        // Resource id 0 leaves the status icon without an image until an outcome sets one.
        binding.storageStatusIcon.setImageResource(0)
        binding.busyIndicator.visibility = View.VISIBLE
    }

    private fun showConfirmationDialog() {
        // The confirm action starts the transfer and then finishes the activity; the negative
        // action is empty, so No only closes the dialog.
        confirmationDialog = DialogFactory.getTwoButtonDialog(
            getString(R.string.transfer_confirmation_final_dialog_title),
            getString(R.string.transfer_confirmation_final_dialog_message),
            getString(R.string.transfer_confirmation_continue),
            getString(R.string.no),
            {
                fileTransferConfirmationPresenter.proceed()
                finish()
            },
            {},
            false
        ).build()
        if (confirmationDialog != null) {
            confirmationDialog!!.show(this)
        }
    }

    companion object {
        /**
         * Shown for both byte figures while the stats load, and for free space when there is no SD
         * card.
         */
        private const val UNKNOWN_STORAGE_SIZE = "--"
    }
}
