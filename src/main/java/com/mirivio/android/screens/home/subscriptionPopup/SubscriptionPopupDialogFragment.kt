/*
 * Shows a subscription promotion as a dialog whose content comes from a presenter. onCreate
 * injects the presenter and navigation through a subcomponent that also receives this fragment as
 * the view. After the view exists, the presenter is told and can call back into displayAssets with
 * display strings and a deal URL. Taps are sent to the presenter as Unit events on two subjects,
 * and a start-trial tap also opens the web store deals page.
 */
package com.mirivio.android.screens.home.subscriptionPopup

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.SubscribePopupViewBinding
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupModule
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupSubcomponent

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.HashMap

import javax.inject.Inject

class SubscriptionPopupDialogFragment : DialogFragment(), SubscriptionPopupView {

    @Inject
    lateinit var subscriptionPopupPresenter: SubscriptionPopupPresenter

    @Inject
    lateinit var navigation: Navigation

    /**
     * Only checked for null: the start-trial tap opens the deals page only after displayAssets has
     * supplied a non-null value.
     */
    private var dealUrl: String? = null

    private var requestBuilder: RequestBuilder<Bitmap?>? = null

    private var _binding: SubscribePopupViewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding: SubscribePopupViewBinding
        get() = _binding!!

    /**
     * PublishSubject only emits to current subscribers, so a tap before the presenter subscribes
     * is dropped.
     */
    private val startTrialEvents = PublishSubject.create<Unit>()!!
    private val closeEvents = PublishSubject.create<Unit>()!!

    override fun getStartTrialEvents(): Observable<Unit> = startTrialEvents

    override fun getCloseEvents(): Observable<Unit> = closeEvents

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SubscribePopupViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KoboPlusDialog)

        val subcomponent = Application.getAppComponent()
            .subscriptionPopupBuilder()
            .subscriptionPopupModule(SubscriptionPopupModule())
            .subscriptionPopupView(this)
            .build() as SubscriptionPopupSubcomponent
        // Must run before onViewCreated, where the lateinit presenter is first used; otherwise it
        // throws UninitializedPropertyAccessException.
        subcomponent.injectMembers(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is already inflated here, so the presenter may call displayAssets straight
        // away.
        subscriptionPopupPresenter.onCreateView()
        // The event is emitted first and navigation follows, so the presenter sees the tap even
        // without a deal URL.
        binding.startFreeTrailButton.setOnClickListener {
            startTrialEvents.onNext(Unit)
            dealUrl?.let { dealUrl ->
                val ctx = Application.getContext()
                val source = ctx.getString(R.string.purchase_event)
                navigation.launchWebStoreDealsPage(requireActivity(), 33, source, null)
            }
        }

        // Back press and outside touches won't close the dialog, leaving the close icon as the way
        // to leave.
        this.isCancelable = false
    }

    override fun onStop() {
        super.onStop()
        // onStop comes before onDestroyView, so the binding is still set when the image request is
        // cleared.
        Glide.with(this).clear(binding.koboPlusImageView)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptionPopupPresenter.onDestroy()
    }

    /**
     * If the normal show throws, for example after the state was saved, the fragment is added with
     * a commit that allows state loss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun dismiss() {
        // The presenter is told before the dialog is actually removed.
        subscriptionPopupPresenter.onDismiss()
        super.dismiss()
    }

    override fun displayAssets(displayMap: HashMap<*, *>, dealUrl: String?) {
        bindPopupData(displayMap)
        this.dealUrl = dealUrl
    }

    override fun logEmptyAssetsOrDeals() {
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Null deal or assets when trying to load assets"))
    }

    override fun onDismiss() {
        this.dismiss()
    }

    private fun bindPopupData(displayMap: HashMap<*, *>) {
        this.requestBuilder = Glide.with(this)
            .asBitmap()
            .placeholder(R.drawable.ic_kobo_plus)
            .error(R.drawable.ic_kobo_plus)
            .centerCrop()
        // A missing key gives null and skips loading; a non-String value makes the cast throw
        // ClassCastException.
        val logoUrl = displayMap["Logo"] as String?
        if (!logoUrl.isNullOrEmpty()) {
            val uri = Uri.parse(logoUrl)
            // A CustomTarget is used so the bitmap can be set and tinted with the theme colour by
            // hand.
            requestBuilder!!.load(uri).into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    binding.koboPlusImageView.setImageBitmap(resource)
                    binding.koboPlusImageView.setColorFilter(ContextCompat.getColor(binding.koboPlusImageView.context, R.color.black_to_white_bg))
                }

                // Nothing is reset here, so clearing the request in onStop keeps the last image
                // shown.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // no-op
                }

            })
        }
        (displayMap["Title"] as String?)?.let {
            // Each text is set only when its key is present, so missing keys keep the layout's
            // default text.
            binding.titleTextView.text = it
        }
        (displayMap["Text-1"] as String?)?.let {
            binding.desc1TextView.text = it
        }
        (displayMap["Text-2"] as String?)?.let {
            binding.desc2TextView.text = it
        }
        (displayMap["Text-3"] as String?)?.let {
            binding.desc3TextView.text = it
        }
        (displayMap["CTA-Text"] as String?)?.let {
            binding.startFreeTrailButton.text = it
        }
        // This listener is only attached once displayAssets runs, so close does nothing before the
        // presenter delivers content.
        binding.closeImageView.setOnClickListener {
            onClosePressed()
        }
    }

    private fun onClosePressed(): Boolean {
        closeEvents.onNext(Unit)
        return true
    }

    companion object
}
