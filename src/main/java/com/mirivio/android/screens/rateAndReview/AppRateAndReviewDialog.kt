/*
 * Presents a frameless dialog that offers the in-app Play review flow, an app feedback path, or
 * closing. Navigation and two analytics trackers are injected in onCreate, so they are ready
 * before any click handler runs. Each choice is reported to both trackers and then the dialog
 * dismisses. Display is reported, and the constructor callback invoked, every time the dialog
 * starts.
 */
package com.mirivio.android.screens.rateAndReview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.databinding.AppRateAndReviewPopupViewBinding
import com.mirivio.android.helpers.navigation.Navigation

import javax.inject.Inject

/**
 * The callback runs from onStart, so it fires again whenever the dialog is restarted.
 */
class AppRateAndReviewDialog(private val onDialogDisplayed: () -> Unit) : DialogFragment() {

    constructor() : this({})

    @Inject
    lateinit var navigator: Navigation

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var gA4Analytics: GA4Analytics

    private lateinit var binding: AppRateAndReviewPopupViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppRateAndReviewDialog)
        Application.getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container itself.
        binding = AppRateAndReviewPopupViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.giveRatingButton.setOnClickListener {
            onGiveARatingClicked()
        }
        binding.suggestImprovementsButton.setOnClickListener {
            onSuggestImprovementsClicked()
        }
        binding.closePopup.setOnClickListener {
            // Only the close button reports a closed event; a dismissal by any other means is not
            // tracked here.
            dismiss()
            trackDialogClosed()
        }
    }

    override fun onStart() {
        super.onStart()
        onDialogDisplayed()
        trackDialogDisplayed()
    }

    private fun onGiveARatingClicked() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        // The request completes asynchronously. The dialog dismisses afterwards whether or not
        // review info arrived. A failure is logged as non-fatal, using a fallback message when the
        // exception carries none.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                manager.launchReviewFlow(requireActivity(), reviewInfo)
            } else {
                val errorMessage = task.exception?.message
                    ?: "AppRateAndReviewDialog: Unable to start in-app review"
                Log.nonFatal(errorMessage)
            }
            dismiss()
        }
        // Tracked at once, before the review request has completed.
        trackGiveRatingClicked()
    }

    private fun onSuggestImprovementsClicked() {
        // Opens app feedback addressed to the feedback email string resource, with null as the
        // third argument.
        navigator.launchAppFeedback(
            (requireActivity()),
            requireActivity().getString(R.string.feedback_email),
            null
        )
        trackSuggestImprovementsClicked()
        dismiss()
    }

    private fun trackDialogDisplayed() {
        gA4Analytics.trackAppRateAndReviewDialogDisplayed()
        analytics.trackAppRateAndReviewDialogDisplayed()
    }

    private fun trackGiveRatingClicked() {
        gA4Analytics.trackAppRateAndReviewGiveRating()
        analytics.trackAppRateAndReviewGiveRating()
    }

    private fun trackSuggestImprovementsClicked() {
        gA4Analytics.trackAppRateAndReviewSuggestImprovements()
        analytics.trackAppRateAndReviewSuggestImprovements()
    }

    private fun trackDialogClosed() {
        gA4Analytics.trackAppRateAndReviewDialogClosed()
        analytics.trackAppRateAndReviewDialogClosed()
    }

}
