/*
 * Shows a non-dismissable popup for the active deal, filled with that deal's text and logo in the
 * device language. onCreate sets the frameless style, onCreateView inflates the layout, and
 * onViewCreated loads the assets into a key-to-text map and binds it to the views. The main button
 * opens the deal's web page, and the close icon only dismisses. Both paths mark the deal as shown,
 * log analytics and dismiss the popup.
 */
package com.mirivio.android.ui

import android.app.DialogFragment
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.providers.api.onestore.assets.glide.SvgSoftwareLayerSetter

class SubscriptionPopupDialogFragment : DialogFragment() {
    /**
     * Built in bindPopupData and used there only to load the logo.
     */
    private var requestBuilder: RequestBuilder<PictureDrawable>? = null
    private val SCREEN = "Home"

    /**
     * These match the itemKey values of the asset entries that getAssets collects.
     */
    private val LOGO_ITEMKEY = "Logo"
    private val TITLE_ITEMKEY = "Title"
    private val TEXT_1_ITEMKEY = "Text-1"
    private val TEXT_2_ITEMKEY = "Text-2"
    private val TEXT_3_ITEMKEY = "Text-3"
    private val TEXT_3_CTA = "CTA-Text"


    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null when no inflater is given.
        return inflater?.inflate(R.layout.subscribe_popup_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that the frameless theme
        // applies.
        setStyle(STYLE_NO_FRAME, R.style.KoboPlusDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding reads view, which is only set once onCreateView has returned, so it runs here
        // rather than earlier.
        val map = getAssets()
        bindPopupData(map)

        this.view!!.findViewById<Button>(R.id.startFreeTrailButton).setOnClickListener {
            val navigationHelper = Application.getAppComponent().navigationHelper()
            // The active deal is read again when the button is clicked, and the !! throws if no
            // deal is active at that moment.
            val activeDeal = Application.getAppComponent().dealsProvider().getActiveDeal()!!

            val url = activeDeal.url
            navigationHelper.launchWebStoreDealsPage(
                activity,
                33,
                Application.getContext().getString(R.string.purchase_event),
                url,
                null
            )

            // Both dismissal paths call this, so the deal counts as shown however the popup is
            // closed.
            Application.getAppComponent().dealsProvider().updateDealShownStatus()
            handleAnalytics()
            dismiss()
        }
        // Back presses and outside touches do not close the popup, which leaves the button and the
        // close icon as the only ways out.
        isCancelable = false
        Application.getAppComponent().analytics()
            .trackPageView(AnalyticsPageView.KOBO_PLUS_NON_SUBSCRIBER_POPUP)
    }


    private fun onClosePressed(): Boolean {
        Application.getAppComponent().dealsProvider().updateDealShownStatus()
        Application.getAppComponent().analytics().trackNonSubscriberPopupDismissEvent()
        dismiss()
        // The click listener ignores the returned value.
        return true
    }

    private fun bindPopupData(hashMap: HashMap<String, String>) {
        requestBuilder = Glide.with(this)
            .`as`(PictureDrawable::class.java)
            .placeholder(R.drawable.ic_kobo_plus)
            .error(R.drawable.ic_kobo_plus)
            .listener(SvgSoftwareLayerSetter())
            .centerCrop()

        // If the logo key is missing or empty, no load is started and the ImageView keeps the
        // image set in the layout.
        val imageUrl = hashMap[LOGO_ITEMKEY]

        if (imageUrl != null) {
            if (imageUrl.isNotEmpty()) {
                val uri = Uri.parse(imageUrl)
                requestBuilder!!.load(uri).into(view!!.findViewById<ImageView>(R.id.koboPlusImageView))
            }
        }

        // A missing key yields null, which leaves that TextView empty.
        view!!.findViewById<TextView>(R.id.titleTextView).text = hashMap[TITLE_ITEMKEY]
        view!!.findViewById<TextView>(R.id.desc1TextView).text = hashMap[TEXT_1_ITEMKEY]
        view!!.findViewById<TextView>(R.id.desc2TextView).text = hashMap[TEXT_2_ITEMKEY]
        view!!.findViewById<TextView>(R.id.desc3TextView).text = hashMap[TEXT_3_ITEMKEY]
        view!!.findViewById<Button>(R.id.startFreeTrailButton).text = hashMap[TEXT_3_CTA]
        view!!.findViewById<ImageView>(R.id.closeImageView).setOnClickListener { onClosePressed() }
    }

    private fun getAssets(): HashMap<String, String> {
        val dealsProvider = Application.getAppComponent().dealsProvider()
        val activeDeal = dealsProvider.getActiveDeal()!!
        val assetGroup = activeDeal.assetGroup
        val assetProvider = Application.getAppComponent().assetProvider()
        val userProvider = Application.getAppComponent().userProvider()
        var deviceLanguageCode = userProvider.getDeviceLanguageCode()

        // Remote assets use "-" as the language/region separator
        if (deviceLanguageCode.contains("_")) {
            // For example, "en_US" becomes "en-US" before the asset lookup.
            deviceLanguageCode = deviceLanguageCode.replace("_", "-")
        }
        val subscriptionDealAsset =
            assetProvider.getLanguageAsset(assetGroup, deviceLanguageCode)

        val map = HashMap<String, String>()
        // Each entry, its itemKey and its value must be non-null or the !! throws. If an itemKey
        // appears twice, the later value overwrites the earlier one.
        subscriptionDealAsset.forEach {
            val itemKey = it!!.itemKey!!
            val value = it.value!!
            map[itemKey] = value
        }

        return map
    }

    private fun handleAnalytics() {
        val subscriptionsProvider = Application.getAppComponent().subscriptionProvider()
        // With only one subscription available, the user is tracked as going to the landing page.
        // Otherwise the plan page event is logged.
        if (!subscriptionsProvider.areMultiSubsAvailable()) {
            Application.getAppComponent().analytics().trackGoToSubscriptionLandingPageEvent(
                Origin.KOBO_PLUS_POPUP,
                SCREEN,
            )
        } else {
            Application.getAppComponent().analytics().trackGoToSubscriptionsPlanPageEvent(
                Origin.KOBO_PLUS_POPUP,
                SCREEN,
            )
        }
    }
}
