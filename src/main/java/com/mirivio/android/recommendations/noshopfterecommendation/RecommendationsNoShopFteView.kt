/*
 * Binds the no-shop FTE card layout inside the given view and fills its body text by formatting
 * one string resource into another. It exposes the card's visibility and its dismiss clicks
 * through NoShopFteViewActions. Each tap on the dismiss control emits a new item on a
 * PublishSubject, so only subscribers present at the moment of the tap receive it.
 */
package com.mirivio.android.recommendations.noshopfterecommendation

import android.app.Activity
import android.view.View
import com.mirivio.android.R
import com.mirivio.android.databinding.NoShopFteContainerBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RecommendationsNoShopFteView
constructor(
    val viewGroup: View,
    private val activity: Activity
) : NoShopFteViewActions {

    private val dismissEvents: PublishSubject<Any> = PublishSubject.create<Any>()

    private val layoutBinding: NoShopFteContainerBinding = NoShopFteContainerBinding.bind(viewGroup)

    init {
        setDescription()
        setupDismissEvents()
    }

    private fun setupDismissEvents() {
        layoutBinding.noShopFteDismiss.setOnClickListener {
            dismissEvents.onNext(Any())
        }
    }

    override fun setViewVisibility(visibility: Int) {
        layoutBinding.noShopFteContainer.visibility = visibility
    }

    override fun dismissEvents(): Observable<Any> {
        return dismissEvents
    }

    private fun setDescription() {
        val name = activity.getString(R.string.noshop_partner_link_description)
        val description = activity.getString(R.string.recommended_no_shop_fte_body, name)
        layoutBinding.tvNoShopFteBody.text = description
    }

}
