/*
 * Activity that shows one purchase error screen, chosen from its intent extras. onCreate injects
 * the presenter and navigation, inflates the layout, then passes the extras to the presenter. The
 * presenter calls back one load method, which fills the image, title, description and button text,
 * and subscribes to mainBtnEvents. Clicks are pushed into that subject, and the presenter answers
 * with goToStore, goToMyBooks or finishActivity.
 */
package com.mirivio.android.billing.errorstates

import android.os.Bundle
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateSubComponent
import com.mirivio.android.content.ContentType
import com.mirivio.android.databinding.BillingPruchaseErrorStatesBinding
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.KoboActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject

/**
 * Screen explaining any error the user might have experienced on the purchase flow.
 */
class PurchaseErrorStatesActivity : KoboActivity(), PurchaseErrorStateView {
    companion object

    @Inject
    lateinit var presenter: PurchaseErrorStatePresenter
    @Inject
    lateinit var navigation: Navigation

    /**
     * Exposed as a Java field and, through getMainBtnEvents, as a plain Observable, so the
     * presenter can subscribe while only the click listener emits.
     */
    @JvmField val mainBtnEvents: PublishSubject<Unit> = PublishSubject.create()
    override fun getMainBtnEvents(): Observable<Unit> = mainBtnEvents

    lateinit var layoutBinding: BillingPruchaseErrorStatesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (Application.getAppComponent().purchaseErrorStateSubComponentBuilder()
            .purchaseErrorStateView(this)
            .build() as PurchaseErrorStateSubComponent)
            .injectMembers(this)

        // The binding must exist before the presenter receives the extras, because the load
        // methods write into it.
        layoutBinding = BillingPruchaseErrorStatesBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

        // Without extras no state is set, and the layout stays unpopulated.
        if (intent != null && intent.extras != null) {
            presenter.setStateForBundle(intent!!.extras!!)
        }
    }

    private fun logNonFatalError(message: String) {
        Log.e("logNonFatal",message)
        val e = Exception(message)
        // Wraps the message in an Exception so Crashlytics records it as a non-fatal report with a
        // stack trace.
        FirebaseCrashlytics.getInstance().recordException(e)

    }

    override fun onStart() {
        super.onStart()
        // Each click pushes Unit into the subject. The presenter's subscription from onCreate
        // turns it into the current state's action.
        layoutBinding.purchaseErrorStateBtn.setOnClickListener { mainBtnEvents.onNext(Unit) }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun loadItemNotAvailable(countryCode: String?) {
        // A null code becomes an empty region. displayCountry then gives the localized country
        // name, for example "CA" becomes "Canada" in an English locale, and an empty code gives an
        // empty string.
        val locale = Locale("", if (countryCode == null) "" else countryCode)
        val countryName = locale.displayCountry
        logNonFatalError("Item Not Available for country = $countryCode")
        populateUI(R.drawable.ic_item_not_available,resources.getString(R.string.purchase_error_state_item_not_ava_title,countryName),R.string.purchase_error_state_item_not_ava_description,R.string.purchase_error_state_item_not_ava_btn)
    }

    override fun loadContentAlreadyExist() {
        logNonFatalError("Content Already Exists")
        populateUI(R.drawable.ic_content_already_owned,resources.getString(R.string.purchase_error_state_content_owned_title),R.string.purchase_error_state_content_owned_description,R.string.purchase_error_state_content_owned_btn)
    }

    override fun loadOffline() {
        logNonFatalError("App Offline")
        populateUI(R.drawable.ic_connection_problem,resources.getString(R.string.purchase_error_state_offline_title),R.string.purchase_error_state_offline_description,R.string.purchase_error_state_offline_btn)
    }


    override fun showErrorStateGeneric(knownErrors : String?) {
        // Null, empty or whitespace-only known errors are logged as a generic error. Otherwise the
        // text is appended after "Known Error: ".
        val errorString = if (knownErrors == null || knownErrors.isBlank()) "Generic Error" else "Known Error: $knownErrors"
        logNonFatalError(errorString)
        populateUI(R.drawable.ic_robot,resources.getString(R.string.purchase_error_state_generic_title),R.string.purchase_error_state_generic_subtitle,R.string.purchase_error_state_generic_button_text)
    }

    override fun goToStore() {
        navigation.goToStore(this)
    }

    override fun goToMyBooks(contentType: String?) {
        // Only the exact string "Audiobook" opens the audiobook library. Null or any other value
        // opens the volume library.
        if (contentType == "Audiobook") {
            navigation.goToLibrary(this, ContentType.Audiobook);
        } else {
            navigation.goToLibrary(this, ContentType.Volume);
        }
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * The title comes in as an already resolved string so it can carry formatted arguments. The
     * description and button texts are resource ids, resolved here.
     */
    private fun populateUI(imageRes: Int, textRes: String, subtitleRes: Int, btnRes: Int) {
        layoutBinding.purchaseErrorStateImage.setImageResource(imageRes)
        layoutBinding.purchaseErrorStateTitle.text = textRes
        layoutBinding.purchaseErrorStateDescription.text = resources.getString(subtitleRes)
        layoutBinding.purchaseErrorStateBtn.text = resources.getString(btnRes)
    }
}
