/*
 * Collects a free-text impression and a longer description of a problem with one recap and
 * product, then passes them to the view model for submission. The two ids come from the fragment
 * arguments in onCreate, and the fields and listeners are bound in onViewCreated. A submit click
 * validates both fields locally, marks any failing field red, and only then disables the button
 * and calls submitFeedback. That call takes handleSubmitResult as a callback, which re-enables the
 * button and, on success, closes the screen and shows a confirmation dialog.
 */
package com.mirivio.android.reportaproblem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mirivio.android.R

class ReportAProblem : Fragment() {
    private val viewModel: ReportAProblemViewModel by viewModels()
    private lateinit var recapId: String
    private lateinit var productId: String

    private lateinit var submitButton: Button
    private lateinit var impressionEditText: EditText
    private lateinit var detailsEditText: EditText
    private lateinit var charCountTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ids are mandatory, so creating the fragment without either one throws here rather
        // than failing later at submit time.
        val arguments = arguments ?: throw IllegalArgumentException("Arguments are required")
        recapId = arguments.getString("recap_id") ?: throw IllegalArgumentException("recapId is required")
        productId = arguments.getString("product_id") ?: throw IllegalArgumentException("productId is required")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_report_a_problem, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = view.findViewById(R.id.rp_toolbar)
        toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        submitButton = view.findViewById(R.id.btn_submit)
        impressionEditText = view.findViewById(R.id.rp_impression)
        detailsEditText = view.findViewById(R.id.rp_details)
        charCountTextView = view.findViewById(R.id.rp_char_count)

        submitButton.setOnClickListener { onSubmitClicked() }
        // The focus listener ignores whether focus was gained or lost, so any focus change clears
        // the error styling.
        impressionEditText.setOnFocusChangeListener { _, _ -> resetFieldError(impressionEditText) }
        detailsEditText.setOnFocusChangeListener { _, _ -> resetFieldError(detailsEditText) }
    }

    private fun resetFieldError(text: EditText) {
        text.setBackgroundResource(R.drawable.bordered_rectangle)
        // Only the details field has a character counter, so its colour follows the details
        // field's error state.
        if (text.id == R.id.rp_details) charCountTextView.setTextColor(resources.getColor(android.R.color.black, null))
    }

    private fun setFieldError(text: EditText) {
        text.setBackgroundResource(R.drawable.bordered_rectangle_error)
        if (text.id == R.id.rp_details) charCountTextView.setTextColor(resources.getColor(R.color.kobo_red_medium, null))
    }

    private fun onSubmitClicked() {
        val impression = impressionEditText.text.toString().trim()
        val details = detailsEditText.text.toString().trim()
        var hasError = false

        // Both fields are reset first so that an error left from an earlier attempt disappears
        // once the field becomes valid.
        resetFieldError(impressionEditText)
        resetFieldError(detailsEditText)

        if(impression.isEmpty()) {
            setFieldError(impressionEditText)
            hasError = true
        }

        // Details are required and must be at least 50 characters long
        if(details.isEmpty()) {
            setFieldError(detailsEditText)
            hasError = true
        } else if (details.length < 50) {
            // For example, a trimmed 30-character description lands here, while input that is only
            // spaces trims to empty and takes the branch above.
            setFieldError(detailsEditText)
            hasError = true
        }

        // Both fields are checked before returning, so every invalid field is highlighted in one
        // pass.
        if(hasError) return

        // The button stays disabled until the callback runs, which blocks repeated submissions
        // while one is pending.
        submitButton.isEnabled = false
        viewModel.submitFeedback(recapId, productId, impression, details, ::handleSubmitResult)
    }

    private fun handleSubmitResult(success: Boolean) {
        // The button is re-enabled on either outcome, and a failure leaves the entered text in
        // place with no message shown.
        submitButton.isEnabled = true

        if (success) {
            parentFragmentManager.popBackStack()
            AlertDialog.Builder(requireActivity()).apply {
                setTitle(R.string.ai_recap_feedback_alert_title)
                setMessage(R.string.ai_recap_feedback_alert_subtitle)
                setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                show()
            }
        }
    }

    companion object
}
