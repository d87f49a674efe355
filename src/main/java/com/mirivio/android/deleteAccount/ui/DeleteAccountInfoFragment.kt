/*
 * Shows the first delete-account screen, which explains what deletion removes and how to get in
 * touch, and hands navigation to a ScreenActionDelegate. The delegate comes from newInstance or,
 * failing that, from the parent fragment or activity in onViewCreated. Dependencies are injected
 * in onCreateView before inflation. The dismiss button closes the flow, and the delete button
 * records the tap with both analytics objects before asking the delegate for the next step.
 */
package com.mirivio.android.deleteAccount.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.util.debounceclick.setOnDebouncedClickListener
import javax.inject.Inject

class DeleteAccountInfoFragment : Fragment() {
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var gA4Analytics: GA4Analytics
    private var screenActionDelegate: ScreenActionDelegate? = null

    /**
     * These views are looked up in the current view on each access. Before onCreateView returns,
     * view is null, so they must only be touched from onViewCreated or later.
     */
    private val whatWillBeDeletedDescription: TextView?
        get() = view?.findViewById(R.id.delete_account_what_will_be_deleted_description)
    private val contactUs: TextView? get() = view?.findViewById(R.id.delete_account_contact_us)
    private val dismissButton: ImageView? get() = view?.findViewById(R.id.dismiss_button)
    private val deleteAccountButton: Button? get() = view?.findViewById(R.id.delete_account_button)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // Injection must finish here, before any click listener set in onViewCreated can reach
        // analytics or gA4Analytics, whose lateinit access would otherwise throw.
        Application.getAppComponent().inject(this)
        return inflater.inflate(R.layout.delete_account_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment rebuilt by the system goes through the no-arg constructor, so the delegate
        // from newInstance is gone; the parent fragment is tried before the activity, and if
        // neither implements the interface the delegate stays null and the buttons do nothing.
        if (screenActionDelegate == null) {
            screenActionDelegate = parentFragment as? ScreenActionDelegate ?: activity as? ScreenActionDelegate
        }
        // LinkMovementMethod lets link spans in this text respond to taps; without it they are
        // drawn but ignore touches.
        whatWillBeDeletedDescription?.movementMethod = LinkMovementMethod.getInstance()
        whatWillBeDeletedDescription?.setLinkTextColor(requireActivity().getColor(R.color.black_to_white_bg))
        contactUs?.movementMethod = LinkMovementMethod.getInstance()
        contactUs?.setLinkTextColor(requireActivity().getColor(R.color.black_to_white_bg))
        dismissButton?.setOnClickListener { screenActionDelegate?.close() }
        deleteAccountButton?.setOnDebouncedClickListener {
            analytics.trackDeleteAccountCTA()
            gA4Analytics.trackDeleteAccountCTA()
            // Passes null because this screen collects no answer to forward.
            screenActionDelegate?.nextStep(null)}
    }

    private fun setScreenActionDelegate(screenActionDelegate: ScreenActionDelegate) {
        this.screenActionDelegate = screenActionDelegate
    }

    companion object {
        fun newInstance(screenActionDelegate: ScreenActionDelegate): DeleteAccountInfoFragment {
            val deleteAccountsInfoFrag = DeleteAccountInfoFragment()
            deleteAccountsInfoFrag.setScreenActionDelegate(screenActionDelegate)
            return deleteAccountsInfoFrag
        }
    }
}
