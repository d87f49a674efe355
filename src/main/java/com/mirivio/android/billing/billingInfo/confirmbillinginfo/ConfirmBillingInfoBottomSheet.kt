/*
 * Bottom sheet that hosts BillingWebViewFragment in a child container and reports closing through
 * a subject the presenter watches. onCreate injects the presenter through a subcomponent that
 * binds this sheet as the view. onCreateView inflates the layout, sets up the toolbar and adds the
 * web fragment. onStart and onStop start and stop the presenter's subscriptions. Tapping the
 * toolbar's close icon emits a close event and dismisses the sheet; the presenter can also call
 * closeView when billing info is confirmed.
 */
package com.mirivio.android.billing.billingInfo.confirmbillinginfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.billing.AbstractBillingBottomSheet
import com.mirivio.android.billing.billingInfo.BillingWebViewFragment
import com.mirivio.android.databinding.BillingInfoWebviewBinding
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoSubcomponent
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class ConfirmBillingInfoBottomSheet : AbstractBillingBottomSheet(), ConfirmBillingInfoView {

    @Inject
    lateinit var presenter: ConfirmBillingInfoPresenter

    /**
     * A PublishSubject only reaches subscribers present at emission, which here means the
     * presenter between onStart and onStop.
     */
    private val closeEvents = PublishSubject.create<Unit>()
    private lateinit var layoutBinding: BillingInfoWebviewBinding

    companion object {
        val TAG: String = ConfirmBillingInfoBottomSheet::class.java.simpleName
    }

    override fun getCloseEvents(): PublishSubject<Unit> {
        return closeEvents
    }

    /**
     * The cast to ConfirmBillingInfoSubcomponent is what exposes inject, so the presenter is set
     * before onStart uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (Application.getAppComponent().confirmBillingInfoSubcomponentBuilder()
            .billingInfoView(this)
            .build() as ConfirmBillingInfoSubcomponent)
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutBinding = BillingInfoWebviewBinding.inflate(inflater, container, false)
        // The binding must be assigned first, because setToolbar and the returned root read the
        // lateinit layoutBinding.
        setToolbar()
        loadBillingWebView()
        return layoutBinding.root
    }

    override fun onStart() {
        presenter.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    private fun loadBillingWebView() {
        val transaction = childFragmentManager.beginTransaction()
        // The fragment is added to the back stack so that dismissBillingFragment can pop it later.
        transaction.add(R.id.purchase_review_billing_fragment_container, BillingWebViewFragment(), "javaClass")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun setToolbar() {
        layoutBinding.billingInfoToolbar.setNavigationIcon(R.drawable.ic_x_close)
        // The title is null when the sheet is not attached to an activity.
        layoutBinding.billingInfoToolbar.title = getActivity()?.resources?.getString(R.string.billing_purchase_review_billing_info_toolbar_title)
        layoutBinding.billingInfoToolbar.setNavigationOnClickListener {
            // The event is emitted before closing, while the presenter is still subscribed, so it
            // is forwarded before dismissal reaches onStop.
            closeEvents.onNext(Unit)
            closeView()
        }
    }

    private fun dismissBillingFragment() {
        // Pops the web fragment only when the back stack has an entry.
        childFragmentManager.run { if (backStackEntryCount > 0) popBackStack() }
        childFragmentManager.beginTransaction().commit()
    }

    override fun closeView() {
        dismissBillingFragment()
        dismiss()
    }
}
