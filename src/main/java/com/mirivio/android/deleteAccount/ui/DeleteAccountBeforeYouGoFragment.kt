/*
 * Shows one step of the account deletion flow that warns the user about an active book
 * subscription before they continue. In onCreateView it injects its dependencies and inflates the
 * layout. In onViewCreated it resolves a ScreenActionDelegate, wires the buttons and the step
 * counter, and starts loading the subscription entitlement. The entitlement is fetched on
 * ioDispatcher and then fills in the title, icon and billing texts on mainDispatcher. All
 * navigation goes back to the delegate through back, close and nextStep, and the subscription
 * button opens the store's subscription management page.
 */
package com.mirivio.android.deleteAccount.ui

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.purchase.PurchaseHelper
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAccountBeforeYouGoFragment : Fragment() {

    /**
     * Set directly by newInstance. When it is still null at onViewCreated, it is filled from the
     * parent fragment or the activity instead.
     */
    private var screenActionDelegate: ScreenActionDelegate? = null

    /**
     * The entitlement lookup in setupKoboPlusText runs on this context.
     */
    @Inject
    lateinit var ioDispatcher: CoroutineContext

    /**
     * The coroutine in setupKoboPlusText is launched on this context, so the entitlement text and
     * icon are set from it.
     */
    @Inject
    lateinit var mainDispatcher: CoroutineContext

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var subscriptionProvider: SubscriptionProvider

    @Inject
    lateinit var purchaseHelper: PurchaseHelper

    /**
     * Each lazy view is looked up once, on first read, and then cached. A first read before the
     * view exists would cache null, so these are only read from onViewCreated onward.
     */
    private val backButton: ImageView? by lazy { view?.findViewById(R.id.back_button) }
    private val cancelButton: TextView? by lazy { view?.findViewById(R.id.cancel_button) }
    private val stepCounter: TextView? by lazy { view?.findViewById(R.id.step_counter_text_view) }
    private val koboPlusIcon: ImageView? by lazy { view?.findViewById(R.id.kobo_plus_icon) }
    private val kPlusTitleTextView: TextView? by lazy { view?.findViewById(R.id.before_you_go_k_plus_title_text_view) }
    private val kPlusDescriptionTextView: TextView? by lazy { view?.findViewById(R.id.before_you_go_description_text_view) }
    private val kPlusBillingTextView: TextView? by lazy { view?.findViewById(R.id.before_you_go_k_plus_billing_text_view) }
    private val kPlusWarningTextView: TextView? by lazy { view?.findViewById(R.id.before_you_go_k_plus_sub_warning_text_view) }
    private val cancelSubscriptionButton: Button? by lazy { view?.findViewById(R.id.delete_account_cancel_subscription_button) }
    private val deleteAccountButton: Button? by lazy { view?.findViewById(R.id.delete_account_button) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection happens here, before any setup method touches the injected fields in
        // onViewCreated.
        Application.getAppComponent().inject(this)
        return inflater.inflate(R.layout.delete_account_before_you_go_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A delegate from newInstance takes priority. Otherwise the parent fragment is tried
        // before the activity.
        if (screenActionDelegate == null) {
            screenActionDelegate = parentFragment as? ScreenActionDelegate ?: activity as? ScreenActionDelegate
        }

        setupBackButton()
        setupCancelButton()
        setupStepCounter()
        setupKoboPlusText()
        setupCancelSubscriptionButton()
        setupDeleteAccountButton()
    }

    private fun setupBackButton() {
        backButton?.setOnClickListener {
            screenActionDelegate?.back()
        }
    }

    private fun setupCancelButton() {
        cancelButton?.run {
            // Adds the underline flag while keeping the existing paint flags.
            paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        cancelButton?.setOnClickListener {
            screenActionDelegate?.close()
        }
    }

    private fun setupStepCounter() {
        // Bundle.getInt returns 0 for a missing key, so this throws only when arguments itself is
        // null.
        val currentStep =
            arguments?.getInt("DELETE_ACCOUNT_CURRENT_STEP_KEY")
                ?: throw IllegalStateException("Current Step is required on ${DeleteAccountOtherRakutenFragment::class.java.simpleName}")
        val totalSteps =
            arguments?.getInt("DELETE_ACCOUNT_TOTAL_STEPS_KEY")
                ?: throw IllegalStateException("Total Step is required on ${DeleteAccountOtherRakutenFragment::class.java.simpleName}")
        // For example, step 2 of 4 shows "2/4".
        stepCounter?.text = "$currentStep/$totalSteps"
    }

    private fun setupKoboPlusText() {
        //set kobo plus title
        lifecycleScope.launch(mainDispatcher) {
            val bookSubEntitlement = withContext(ioDispatcher) {
                subscriptionProvider.getBookSubscriptionEntitlement(true)
            }

            // A null entitlement leaves every subscription view as the layout defines it. The
            // billing texts are set only when a next billing date exists.
            bookSubEntitlement?.run {
                setKoboPlusTitle(this)
                setKoboPlusIcon(this)
                mNextBillingDate?.let {
                    setKoboPlusBillingInfo(it)
                }
            }
        }
    }

    private fun setKoboPlusTitle(entitlement: BookSubscriptionEntitlement) {
        // The trailing space separates the plan suffix. If none of the three checks match, the
        // title is just this prefix plus the space.
        var koboPlusTitle = resources.getString(R.string.kobo_plus) + " "

        when {
            entitlement.isEbookAudiobookCombined() -> {
                koboPlusTitle += resources.getString(R.string.read_and_listen)
            }
            entitlement.isEbookOnly() -> {
                koboPlusTitle += resources.getString(R.string.read)
            }
            entitlement.isAudiobookOnly() -> {
                koboPlusTitle += resources.getString(R.string.listen)
            }
        }

        kPlusTitleTextView?.text = koboPlusTitle

        //set kobo plus description
        kPlusDescriptionTextView?.text = getString(R.string.delete_account_before_you_go_description, koboPlusTitle)
    }

    private fun setKoboPlusIcon(entitlement: BookSubscriptionEntitlement) {
        // Only an exact "NL" geo selects the NL drawables. If no plan check matches, the icon
        // keeps its layout background.
        val isNl = userProvider.getUserGeo() == "NL"
        when {
            entitlement.isEbookAudiobookCombined() -> {
                val koboPlusReadAndListenIcon =
                    if (isNl) R.drawable.kobo_plus_read_and_listen_nl else R.drawable.kobo_plus_read_and_listen
                koboPlusIcon?.setBackgroundResource(koboPlusReadAndListenIcon)
            }
            entitlement.isEbookOnly() -> {
                val koboPlusReadIcon = if (isNl) R.drawable.kobo_plus_read_nl else R.drawable.kobo_plus_read
                koboPlusIcon?.setBackgroundResource(koboPlusReadIcon)
            }
            entitlement.isAudiobookOnly() -> {
                val koboPlusListenIcon =
                    if (isNl) R.drawable.kobo_plus_listen_nl else R.drawable.kobo_plus_listen
                koboPlusIcon?.setBackgroundResource(koboPlusListenIcon)
            }
        }
    }

    private fun setKoboPlusBillingInfo(nextBillingDateTimestamp: Long) {
        val nextBillingDate = Date(nextBillingDateTimestamp)
        // SHORT style in the default locale, so the billing date's text depends on the device
        // settings.
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
        val nextBillingDateInString = dateFormat.format(nextBillingDate)

        //set cancellation warning text
        val milliSecondsRemaining = nextBillingDateTimestamp - System.currentTimeMillis()
        // DAYS.convert truncates toward zero, and the + 1 counts the partial day. For example, 36
        // hours left gives 1 + 1 = 2, and 10 hours left gives 0 + 1 = 1.
        val daysRemaining = TimeUnit.DAYS.convert(milliSecondsRemaining, TimeUnit.MILLISECONDS) + 1

        //set kobo plus billing date
        kPlusBillingTextView?.text = getString(R.string.delete_account_next_billing_date, nextBillingDateInString)
        // daysRemaining is passed as a Long format argument into this string.
        kPlusWarningTextView?.text = getString(R.string.delete_account_cancel_sub_days_left, daysRemaining)
    }

    private fun setupCancelSubscriptionButton() {
        cancelSubscriptionButton?.setOnClickListener {
            // requireActivity is safe to call here because a click can only arrive while the
            // fragment's view is shown.
            purchaseHelper.launchSubsManagementPage(requireActivity())
        }
    }

    private fun setupDeleteAccountButton() {
        deleteAccountButton?.setOnClickListener {
            // No data is passed on from this step.
            screenActionDelegate?.nextStep(null)
        }
    }

    companion object {
        /**
         * The bundle must carry the current-step and total-steps keys, or setupStepCounter shows 0
         * for them.
         */
        fun newInstance(
            screenActionDelegate: ScreenActionDelegate,
            bundle: Bundle
        ): Fragment {
            return DeleteAccountBeforeYouGoFragment().apply {
                this.screenActionDelegate = screenActionDelegate
                this.arguments = bundle
            }
        }
    }

}
