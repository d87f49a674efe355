/*
 * Shows a snackbar whose content is a custom layout, inflated and added into the snackbar's own
 * view. The layout holds a message and an optional action button.
 */
package com.mirivio.android.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar
import com.mirivio.android.R
import com.mirivio.android.databinding.KoboSnackbarLayoutBinding

/**
 * Kobo Snack Bar.
 */
class KoboSnackbar {
    /**
     * Create and show a snackbar
     */
    fun makeAndShow(
        context: Context, container: View, message: String,
        actionText: String?, action: () -> Unit, duration: Int
    ) {
        val koboSnackbarBinding = KoboSnackbarLayoutBinding.bind(View.inflate(context, R.layout.kobo_snackbar_layout, null))
        val snacky = Snackbar.make(container, "", duration)
        val snackbarLayout = snacky.view as ViewGroup
        snackbarLayout.addView(koboSnackbarBinding.root)

        koboSnackbarBinding.messageTextView.text = message
        // With no action text, both the divider and the action view are hidden, so the action
        // lambda is never called.
        if (actionText == null) {
            koboSnackbarBinding.actionDivider.visibility = View.GONE
            koboSnackbarBinding.actionTextView.visibility = View.GONE
        } else {
            koboSnackbarBinding.actionTextView.text = actionText
            koboSnackbarBinding.actionTextView.requestFocus()
            // A tap runs the caller's action first and then dismisses the snackbar.
            koboSnackbarBinding.actionTextView.setOnClickListener {
                action()
                snacky.dismiss()
            }
        }

        snacky.show()
    }
}
