/*
 * Shows a modal dialog for entering a collection name. It is titled for creating when no name is
 * given and for editing otherwise. show() builds the non-cancelable dialog, fills the title and
 * the text field, then wires both buttons to dismiss it before calling back, so the dialog is
 * closed by the time a listener runs.
 */
package com.mirivio.android.screens

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.mirivio.android.R
import com.mirivio.android.databinding.CollectionNameDialogLayoutBinding

class CollectionNameDialog(private val activity: Activity, private val collectionName: String?) {
    private val layoutBinding = CollectionNameDialogLayoutBinding.inflate(activity.layoutInflater)

    fun show(cancelClickListener: () -> Unit, confirmClickListener: (String) -> Unit) {
        val dialog = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog)
            .setView(layoutBinding.root)
            .setCancelable(false)
            .create()

        setupTitle()
        setupEditText()

        layoutBinding.collectionNameDialogCancelButton.setOnClickListener {
            dialog.dismiss()
            cancelClickListener()
        }

        layoutBinding.collectionNameDialogConfirmButton.setOnClickListener {
            dialog.dismiss()
            // The raw field text is passed untrimmed and may be empty.
            confirmClickListener(layoutBinding.collectionNameDialogEditText.text.toString())
        }

        dialog.show()
    }

    private fun setupTitle() {
        if (collectionName.isNullOrEmpty()) {
            layoutBinding.collectionNameDialogTitle.text = activity.getString(R.string.create_collection_name_title)
        } else {
            layoutBinding.collectionNameDialogTitle.text = activity.getString(R.string.edit_collection_name_title)
        }
    }

    private fun setupEditText() {
        layoutBinding.collectionNameDialogEditText.hint = activity.getString(R.string.create_collection_name_exit_text_hint)
        // A non-null name, even an empty one, replaces the field text; a null name leaves only the
        // hint.
        collectionName?.let {
            layoutBinding.collectionNameDialogEditText.setText(it)
        }
    }
}
