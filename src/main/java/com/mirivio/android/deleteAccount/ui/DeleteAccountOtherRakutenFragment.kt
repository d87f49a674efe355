/*
 * Shows one numbered step of the delete-account flow that asks whether another account should also
 * be deleted, and forwards the answer to a ScreenActionDelegate. The radio group listener stores
 * the choice in a nullable Boolean. The continue button reads it: with no choice it reveals the
 * required-response notice, otherwise it passes the answer to nextStep in a Bundle. The step
 * counter comes from arguments that newInstance must fill.
 */
package com.mirivio.android.deleteAccount.ui

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.util.debounceclick.setOnDebouncedClickListener
import javax.inject.Inject

class DeleteAccountOtherRakutenFragment : Fragment() {
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var gA4Analytics: GA4Analytics
    private var screenActionDelegate: ScreenActionDelegate? = null
    /**
     * null means no option is chosen yet; false comes from the first option and true from the
     * second.
     */
    private var shouldDeleteOtherRakutenAccount: Boolean? = null
    private var currentStep = 0

    /**
     * lazy caches the first lookup for this fragment instance, so these must first be read after
     * onCreateView has returned a view, or a null result is kept.
     */
    private val backButton: ImageView? by lazy { view?.findViewById(R.id.back_button) }
    private val cancelButton: TextView? by lazy { view?.findViewById(R.id.cancel_button) }
    private val stepCounterTextView: TextView? by lazy { view?.findViewById(R.id.step_counter_text_view) }
    private val requiredResponseLayout: LinearLayout? by lazy { view?.findViewById(R.id.required_response_layout) }
    private val otherRakutenRadioGroup: RadioGroup? by lazy {
        view?.findViewById(R.id.other_rakuten_radio_group)
    }
    private val deleteAccountContinueButton: Button? by lazy { view?.findViewById(R.id.delete_account_continue_button) }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        Application.getAppComponent().inject(this)
        return inflater.inflate(R.layout.delete_account_other_rakuten_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate from newInstance is absent when the system recreates the fragment, so it is
        // looked up on the parent fragment, then the activity.
        if (screenActionDelegate == null) {
            screenActionDelegate = parentFragment as? ScreenActionDelegate ?: activity as? ScreenActionDelegate
        }
        setupBackButton()
        setupCancelButton()
        setupStepCounterTextView()
        setupOtherRakutenRadioGroup()
        setupDeleteAccountContinueButton()
    }

    private fun setupBackButton() {
        backButton?.setOnDebouncedClickListener { screenActionDelegate?.back() }
    }

    private fun setupCancelButton() {
        cancelButton?.paintFlags = cancelButton?.paintFlags?.or(Paint.UNDERLINE_TEXT_FLAG) ?: 0
        cancelButton?.setOnClickListener { screenActionDelegate?.close() }
    }

    private fun setupStepCounterTextView() {
        // The exception fires only when arguments are null; Bundle.getInt returns 0 for an absent
        // key, so a missing step shows as 0.
        currentStep = arguments?.getInt("DELETE_ACCOUNT_CURRENT_STEP_KEY")
                      ?: throw IllegalStateException(
                              "Current Step is required on ${DeleteAccountOtherRakutenFragment::class.java.simpleName}")

        val totalSteps = arguments?.getInt("DELETE_ACCOUNT_TOTAL_STEPS_KEY")
                         ?: throw IllegalStateException(
                                 "Total Step is required on ${DeleteAccountOtherRakutenFragment::class.java.simpleName}")

        // For example, step 2 of 4 reads "2/4".
        stepCounterTextView?.text = "$currentStep/$totalSteps"
    }

    private fun setupOtherRakutenRadioGroup() {
        otherRakutenRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            shouldDeleteOtherRakutenAccount = when (checkedId) {
                R.id.other_rakuten_radio_group_option_1 -> false
                R.id.other_rakuten_radio_group_option_2 -> true
                else -> null
            }
        }
    }

    private fun setupDeleteAccountContinueButton() {
        deleteAccountContinueButton?.setOnDebouncedClickListener {
            // Both trackers record the tap even when no option is chosen and the flow does not
            // advance.
            analytics.trackDeleteAccountContinueTap(currentStep)
            gA4Analytics.trackDeleteAccountContinueTap(currentStep)
            

            val shouldDeleteOtherRakutenAcount = shouldDeleteOtherRakutenAccount
            // Shows the notice when unanswered and hides it again once a later tap has an answer.
            requiredResponseLayout?.isVisible = shouldDeleteOtherRakutenAcount == null

            shouldDeleteOtherRakutenAcount?.let {
                val bundle = Bundle().apply {
                    putBoolean("SHOULD_DELETE_OTHER_RAKUTEN_ACCOUNT_KEY", it)
                }
                // Only reached with an answer, so the next step always receives the Boolean under
                // this key.
                screenActionDelegate?.nextStep(bundle)
            }
        }
    }

    private fun setScreenActionDelegate(screenActionDelegate: ScreenActionDelegate) {
        this.screenActionDelegate = screenActionDelegate
    }

    companion object {
        /**
         * The bundle becomes the arguments and must hold both step keys; unlike the delegate,
         * arguments are kept when the system recreates the fragment.
         */
        fun newInstance(
                screenActionDelegate: ScreenActionDelegate,
                bundle: Bundle): DeleteAccountOtherRakutenFragment {
            val deleteAccountOtherRakutenFragment = DeleteAccountOtherRakutenFragment()
            deleteAccountOtherRakutenFragment.setScreenActionDelegate(screenActionDelegate)
            deleteAccountOtherRakutenFragment.arguments = bundle
            return deleteAccountOtherRakutenFragment
        }
    }
}
