/*
 * Bottom sheet that hosts the billing web view for editing billing info and closes itself once
 * billing info is confirmed. onCreate injects the presenter. onCreateView inflates the layout,
 * sets up the toolbar and adds the web view fragment. onStart and onStop pass the lifecycle to the
 * presenter, which calls closeView on each confirmed event. closeView pops the child back stack
 * and dismisses the sheet.
 */
package com.mirivio.android.billing.billingInfo.editbillinginfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.billing.AbstractBillingBottomSheet
import com.mirivio.android.billing.billingInfo.BillingWebViewFragment
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoSubcomponent
import com.mirivio.android.databinding.BillingInfoWebviewBinding
import javax.inject.Inject

class EditBillingInfoBottomSheet : AbstractBillingBottomSheet(), EditBillingInfoView {

    companion object {
        val TAG: String = EditBillingInfoBottomSheet::class.java.simpleName
    }

    lateinit var layoutBinding: BillingInfoWebviewBinding
    @Inject
    lateinit var presenter: EditBillingInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs after super.onCreate. The built subcomponent is cast to
        // EditBillingInfoSubcomponent, so a builder that returns another type fails here with a
        // ClassCastException.
        super.onCreate(savedInstanceState)

        (Application.getAppComponent()
            .billingInfoSubcomponentBuilder()
            .billingInfoView(this)
            .build() as EditBillingInfoSubcomponent)
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layoutBinding = BillingInfoWebviewBinding.inflate(inflater, container, false)
        // Must run after layoutBinding is assigned, because both helpers read from it.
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
        val ft = childFragmentManager.beginTransaction()
        ft.add(R.id.purchase_review_billing_fragment_container, BillingWebViewFragment(), "javaClass")
        // Putting the web view fragment on the child back stack is what lets
        // dismissBillingFragment pop it again.
        ft.addToBackStack(null)
        ft.commit()
    }

    private fun setToolbar() {
        layoutBinding.billingInfoToolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        layoutBinding.billingInfoToolbar.title = activity?.resources?.getString(R.string.billing_purchase_review_edit_billing_info_toolbar_title)
        layoutBinding.billingInfoToolbar.setNavigationOnClickListener {
            closeView()
        }
    }

    private fun dismissBillingFragment() {
        val fm: FragmentManager = childFragmentManager
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        }
        val ft = childFragmentManager.beginTransaction()
        ft.commit()
    }

    /**
     * Called both by the toolbar back arrow and by the presenter when billing info is confirmed.
     */
    override fun closeView() {
        dismissBillingFragment()
        dismiss()
    }

}
