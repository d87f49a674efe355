/*
 * Shows a screen for choosing where content is stored, internal storage or SD card. It is the
 * passive view that StorageSelectorPresenter drives. The presenter is injected in onCreate, but
 * the two options are only filled in when one of the three storage callbacks runs
 * setupRadioButtons. That method resets both rows to a disabled "calculating" state, wires their
 * clicks and asks the presenter for free-space figures. Tapping an option lets the presenter
 * pre-select it and open a confirmation dialog, where confirming calls proceed and cancelling
 * flips the selection back.
 */
package com.mirivio.android.storage.settings

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.TextView
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.ActivityStorageSelectorBinding
import com.mirivio.android.dialog.BaseDialog
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.ui.UIHelper
import javax.inject.Inject

@Suppress("TooManyFunctions")
class StorageSelectorActivity() :
    AppCompatKoboActivity(),
    StorageSelectorView,
    StorageSettingsScreen {

    private lateinit var binding: ActivityStorageSelectorBinding
    private var confirmationDialog: BaseDialog? = null
    private var pleaseWaitDialog: ProgressDialog? = null

    @Inject
    lateinit var storageSelectorPresenter: StorageSelectorPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // storageSelectorPresenter is lateinit, so injecting it first is what lets onPause and the
        // click listeners use it without an UninitializedPropertyAccessException.
        Application.getAppComponent()
            .storageSelectorSubComponentBuilder()
            .storageSelectorActivity(this)
            .build()
            .injectMembers(this)
        binding = ActivityStorageSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        // Stops the presenter's pending free-space calculation and closes any confirmation left
        // open, so neither outlives the paused screen.
        storageSelectorPresenter.pause()
        confirmationDialog?.dismiss()
    }

    override fun showConfirmationDialog() {
        // Confirming hands off to the presenter's proceed. Cancelling runs invertSelection, which
        // undoes the pre-selection the presenter made just before asking for this dialog.
        confirmationDialog = DialogFactory.getTwoButtonDialog(
            null,
            getString(R.string.storage_selector_confirmation_message),
            getString(R.string.storage_selector_change_location_button),
            getString(R.string.cancel),
            { storageSelectorPresenter.proceed() },
            { invertSelection() },
            false
        ).build()
        confirmationDialog?.show(this)
    }

    /**
     * Both buttons are set explicitly so exactly one of the two rows appears checked.
     */
    override fun selectInternalStorage() {
        binding.internalStorageRadioButton.radioButton.isChecked = true
        binding.sdCardRadioButton.radioButton.isChecked = false
    }

    override fun selectSdCard() {
        binding.sdCardRadioButton.radioButton.isChecked = true
        binding.internalStorageRadioButton.radioButton.isChecked = false
    }

    /**
     * disableSdCardSelection also checks internal storage, so marking the SD card full moves the
     * visible selection to internal.
     */
    override fun labelSdCardAsFull() {
        disableSdCardSelection()
        labelAsFull(binding.sdCardRadioButton.detail)
    }

    override fun labelInternalStorageAsFull() {
        disableInternalStorageSelection()
        labelAsFull(binding.internalStorageRadioButton.detail)
    }

    /**
     * Showing a free-space figure re-enables the row, undoing the disabled default from
     * setRadioButtonsToDefaultState.
     */
    override fun setInternalStorageFreeSpace(freeSpace: String) {
        enableInternalStorageSelection()
        binding.internalStorageRadioButton.detail.text = getString(R.string.storage_selector_free_space, freeSpace)
    }

    override fun setSdCardFreeSpace(freeSpace: String) {
        enableSdCardSelection()
        binding.sdCardRadioButton.detail.text = getString(R.string.storage_selector_free_space, freeSpace)
    }

    /**
     * The swapped icon stays until the next setupRadioButtons, whose default state restores the
     * normal SD icon.
     */
    override fun setSdCardNotReady() {
        disableSdCardSelection()
        binding.sdCardRadioButton.detail.text = getString(R.string.storage_selector_no_sd_card)
        binding.sdCardRadioButton.icon.setImageResource(R.drawable.ic_no_sd_card)
    }

    /**
     * Any pending confirmation is closed before the base class reacts to the SD card, so the user
     * cannot confirm a choice made against the old storage state.
     */
    override fun checkSdCard() {
        confirmationDialog?.dismiss()
        super.checkSdCard()
    }

    override fun onSdCardInserted() {
        confirmationDialog?.dismiss()
        super.onSdCardInserted()
    }

    /**
     * Each of these three callbacks rebuilds both options from scratch.
     */
    override fun onStorageNotificationFinished() {
        setupRadioButtons()
    }

    override fun onResetToInternalStorage() {
        setupRadioButtons()
    }

    override fun onConfirmReinsertSdCard() {
        setupRadioButtons()
    }

    override fun setToBusyState() {
        // Dismissing first keeps repeated busy calls from stacking dialogs, since only the latest
        // one is held for setToReadyState.
        pleaseWaitDialog?.dismiss()
        pleaseWaitDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(this)
        pleaseWaitDialog?.show()
    }

    override fun setToReadyState() {
        pleaseWaitDialog?.dismiss()
    }

    private fun labelAsFull(view: TextView) {
        view.text = getString(R.string.storage_selector_no_free_space_available)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.activityStorageSelectorToolbar)
        // setSupportActionBar was just called, so the action bar is set and the !! holds.
        supportActionBar!!.setTitle(R.string.storage_selector_title)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Defaults come first because the presenter fills in the real state later, on the UI thread
     * after its background calculation, and must overwrite them.
     */
    private fun setupRadioButtons() {
        setRadioButtonsToDefaultState()
        setupClickListeners()
        storageSelectorPresenter.setupRadioButtons()
    }

    /**
     * Each disable call also selects the other row. disableInternalStorageSelection checks SD,
     * then disableSdCardSelection checks internal, so the defaults end with internal checked and
     * both rows disabled.
     */
    private fun setRadioButtonsToDefaultState() {
        disableInternalStorageSelection()
        disableSdCardSelection()
        binding.internalStorageRadioButton.icon.setImageResource(R.drawable.ic_internal_storage_icon)
        binding.sdCardRadioButton.icon.setImageResource(R.drawable.ic_sd_card_icon)
        binding.internalStorageRadioButton.label.text = getString(R.string.internal_storage)
        binding.sdCardRadioButton.label.text = getString(R.string.sd_card)
        binding.internalStorageRadioButton.detail.text = getString(R.string.calculating_free_space)
        binding.sdCardRadioButton.detail.text = getString(R.string.calculating_free_space)
    }

    /**
     * The whole row and the radio button itself both route to the presenter, so a tap on either
     * counts.
     */
    private fun setupClickListeners() {
        binding.sdCardRadioButton.detailedRadioButton.setOnClickListener {
            storageSelectorPresenter.transferToSdCard()
        }
        binding.sdCardRadioButton.radioButton.setOnClickListener {
            storageSelectorPresenter.transferToSdCard()
        }
        binding.internalStorageRadioButton.detailedRadioButton.setOnClickListener {
            storageSelectorPresenter.transferToInternalStorage()
        }
        binding.internalStorageRadioButton.radioButton.setOnClickListener {
            storageSelectorPresenter.transferToInternalStorage()
        }
    }

    /**
     * Relies on exactly one button being checked. If SD was pre-selected and the user cancels, SD
     * is checked, so internal gets selected again.
     */
    private fun invertSelection() {
        if (binding.sdCardRadioButton.radioButton.isChecked) {
            selectInternalStorage()
        } else {
            selectSdCard()
        }
    }

    /**
     * Disabling also checks the other option, and the 0.5 alpha dims the row to show it cannot be
     * chosen.
     */
    private fun disableSdCardSelection() {
        selectInternalStorage()
        binding.sdCardRadioButton.detailedRadioButton.isEnabled = false
        binding.sdCardRadioButton.radioButton.isEnabled = false
        binding.sdCardRadioButton.detailedRadioButton.alpha = 0.5f
    }

    private fun disableInternalStorageSelection() {
        selectSdCard()
        binding.internalStorageRadioButton.detailedRadioButton.isEnabled = false
        binding.internalStorageRadioButton.radioButton.isEnabled = false
        binding.internalStorageRadioButton.detailedRadioButton.alpha = 0.5f
    }

    private fun enableSdCardSelection() {
        binding.sdCardRadioButton.detailedRadioButton.isEnabled = true
        binding.sdCardRadioButton.radioButton.isEnabled = true
        binding.sdCardRadioButton.detailedRadioButton.alpha = 1.0f
    }

    private fun enableInternalStorageSelection() {
        binding.internalStorageRadioButton.detailedRadioButton.isEnabled = true
        binding.internalStorageRadioButton.radioButton.isEnabled = true
        binding.internalStorageRadioButton.detailedRadioButton.alpha = 1.0f
    }
}
