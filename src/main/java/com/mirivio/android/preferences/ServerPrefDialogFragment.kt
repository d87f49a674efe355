/*
 * Edits a ServerPreference through a dialog that has a spinner of server types and a text field
 * for an HD server number. Binding fills the spinner from a string array and preselects the
 * preference's stored index, or 0 if the preference is not a ServerPreference. It also prefills
 * the text field. The server name is written only when the dialog closes with a positive result.
 * The HD server value is pushed on every keystroke, so it is kept even if the dialog is cancelled.
 * If the bound preference is not a ServerPreference, every write does nothing.
 */
package com.mirivio.android.preferences

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner

import androidx.preference.PreferenceDialogFragmentCompat

import com.mirivio.android.R
import com.mirivio.android.ui.BaseTextWatcher

class ServerPrefDialogFragment : PreferenceDialogFragmentCompat() {

    /**
     * Assigned in onBindDialogView, and onDialogClosed reads it, so binding must run before the
     * dialog closes.
     */
    private lateinit var listServerOption: Spinner

    private val serverPreference: ServerPreference?
        get() = preference as? ServerPreference

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // The spinner's displayed label text, not its index, is what gets stored as the server
            // name.
            serverPreference?.setServerName(listServerOption.selectedItem.toString())
        }
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        listServerOption = view.findViewById(R.id.list_server_option)
        setupSpinnerUi()
        // The selection is set after the adapter is attached, so the stored index must fall within
        // the server-type array.
        listServerOption.setSelection(serverPreference?.selectedServerNameIndex ?: 0)

        val hdServerEditText = view.findViewById<EditText>(R.id.hd_server_number)
        hdServerEditText.setText(serverPreference?.hdServer ?: "")
        // Each text change is written straight to the preference, not held until the dialog is
        // confirmed.
        hdServerEditText.addTextChangedListener(object : BaseTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                serverPreference?.setHDServer(s)
            }
        })
    }

    private fun setupSpinnerUi() {
        val ctx = context
        // The adapter is attached only while the fragment has a context.
        if (ctx != null) {
            val adapter: ArrayAdapter<CharSequence> = ArrayAdapter(
                ctx,
                R.layout.photo_quote_spinner_item,
                ctx.resources.getStringArray(R.array.page_settings_server_options_server_types)
            )
            adapter.setDropDownViewResource(R.layout.photo_quote_dropdown_item)
            listServerOption.adapter = adapter
        }
    }

    companion object {
        fun newInstance(key: String): ServerPrefDialogFragment {
            return ServerPrefDialogFragment().apply {
                arguments = Bundle(1).apply {
                    putString("key", key)
                }
            }
        }
    }
}
