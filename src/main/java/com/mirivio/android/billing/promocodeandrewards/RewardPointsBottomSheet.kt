/*
 * Shows a billing bottom sheet that uses the same layout binding as the promo-code sheet, with a
 * toolbar title and description taken from the reward-points string resources, and a back arrow
 * that dismisses it. Dependencies are injected in onCreate, the binding is inflated in
 * onCreateView, and the views are filled in onStart.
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

class RewardPointsBottomSheet() : AbstractBillingBottomSheet() {

    private lateinit var layoutBinding: BillingPromoCodeAndPointsBinding

    companion object {
        val TAG = RewardPointsBottomSheet::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate and before the view is created.
        Application.getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a lateinit field, and onStart reads it, so it must be set here
        // first.
        layoutBinding = BillingPromoCodeAndPointsBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun onStart() {
        // The views are filled again on every start. When no activity is attached, the safe calls
        // yield null and the views are left empty rather than crashing.
        super.onStart()

        // setting the up icon
        layoutBinding.promeRewardsToolbar.navigationIcon =
            activity?.resources?.getDrawable(R.drawable.ic_back_arrow, null)
        // setting the title
        layoutBinding.promeRewardsToolbar.title =
            activity?.resources?.getString(R.string.billing_no_support_reward_points_toolbar)

        // setting the description text id
        layoutBinding.descriptionId.text =
            activity?.resources?.getString(R.string.billing_no_support_reward_points)

        //listener
        layoutBinding.promeRewardsToolbar.setNavigationOnClickListener { dismiss() }
    }

    override fun onStop() {
        // It only calls the superclass and adds no behaviour of its own.
        super.onStop()
    }
}
