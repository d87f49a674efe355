/*
 * Shows a billing bottom sheet that fills its toolbar and description from the promo-code string
 * resources, and the toolbar's back arrow dismisses it. Dependencies are injected in onCreate, the
 * binding is inflated in onCreateView, and the views are filled in onStart, so the binding is read
 * only after the view exists.
 */
package com.mirivio.android.billing.promocodeandrewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.billing.AbstractBillingBottomSheet
import com.mirivio.android.databinding.BillingPromoCodeAndPointsBinding

class PromoCodeBottomSheet() : AbstractBillingBottomSheet() {

    private lateinit var layoutBinding: BillingPromoCodeAndPointsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after the superclass has finished onCreate and before any view is built.
        Application.getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding goes into a lateinit field, and onStart reads it, so touching it before
        // onCreateView throws.
        this.layoutBinding = BillingPromoCodeAndPointsBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun onStart() {
        // Each start sets the icon, the title and the text again. If no activity is attached, the
        // safe calls assign null instead of throwing.
        super.onStart()


        // setting the up icon
        layoutBinding.promeRewardsToolbar.navigationIcon =
            activity?.resources?.getDrawable(R.drawable.ic_back_arrow, null)
        // setting the title
        layoutBinding.promeRewardsToolbar.title =
            activity?.resources?.getString(R.string.billing_no_support_promo_toolbar)

        // setting the description text id
        layoutBinding.descriptionId.text =
            activity?.resources?.getString(R.string.billing_no_support_promo_code_and_gift_cards)

        //listener
        layoutBinding.promeRewardsToolbar.setNavigationOnClickListener { dismiss() }

    }

    companion object {
        /**
         * Worked out from the class at run time, so it stays the simple class name even if the
         * class is renamed.
         */
        val TAG = PromoCodeBottomSheet::class.java.simpleName
    }


}
