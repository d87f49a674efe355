/*
 * Shows a bottom sheet telling the user a purchase is pending, and hands its two user actions to a
 * presenter through Rx subjects. Clicks on the browse button and the toolbar close icon are pushed
 * into PublishSubjects. The presenter subscribes to them and calls back goToStore or
 * closeBottomSheet. Injection in onCreate must run before onCreateView, which starts the
 * presenter.
 */
package com.mirivio.android.billing.pendingpurchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.billing.AbstractBillingBottomSheet
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseSubComponent
import com.mirivio.android.databinding.FragmentPendingPurchaseLayoutBinding
import com.mirivio.android.helpers.navigation.Navigation
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class PendingPurchaseBottomSheet :
    AbstractBillingBottomSheet(), PendingPurchaseView {

    companion object {
        val TAG: String = PendingPurchaseBottomSheet::class.java.simpleName
    }

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var pendingPurchasePresenter: PendingPurchasePresenter

    @JvmField val closeEvents: PublishSubject<Unit> = PublishSubject.create()
    @JvmField val browseEvents: PublishSubject<Unit> = PublishSubject.create()
    override fun getCloseEvents(): Observable<Unit> = closeEvents
    override fun getBrowseEvents(): Observable<Unit> = browseEvents
    private lateinit var layoutBinding: FragmentPendingPurchaseLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (Application.getAppComponent()
            .pendingPurchaseSubcomponentBuilder()
            .pendingPurchaseView(this)
            .build() as PendingPurchaseSubComponent)
            .injectMembers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutBinding = FragmentPendingPurchaseLayoutBinding.inflate(inflater, container, false)

        setupToolbar()
        // Subscribes the presenter before any click listener is set, since a PublishSubject drops
        // events that have no subscriber.
        pendingPurchasePresenter.onCreate()

        layoutBinding.pendingBrowseBtn.setOnClickListener {
            browseEvents.onNext(Unit)
        }
        // Logs the start of a pending purchase to Crashlytics as a non-fatal exception, each time
        // the view is created.
        FirebaseCrashlytics.getInstance().recordException(Exception("User started a pending purchase"))

        return layoutBinding.root
    }

    override fun goToStore() {
        navigation.goToStore(requireActivity())
    }

    override fun closeBottomSheet() {
        dismiss()
    }

    private fun setupToolbar() {
        layoutBinding.pendingPurchaseToolbar.apply {
            elevation = 4f
            setNavigationIcon(R.drawable.ic_x_close)
            title = null
            setNavigationOnClickListener {
                closeEvents.onNext(Unit)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's subscriptions so the subjects no longer call back into a
        // destroyed sheet.
        pendingPurchasePresenter.onDestroy()
    }
}
