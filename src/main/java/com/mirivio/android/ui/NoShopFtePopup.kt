/*
 * A frameless first-run dialog that explains the shop is unavailable. It picks one of two
 * variants, the full notice or the warning, from a device flag. Within each variant, the body text
 * depends on whether subscriptions are available. Dependencies are injected in onCreateView,
 * before onViewCreated fills in the text. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.mirivio.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.NoShopFtePopupViewBinding
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider

@StabilityInferred(parameters = 0)
public class NoShopFtePopup : DialogFragment() {
    private var _binding: NoShopFtePopupViewBinding? = null
    lateinit var deviceFactory: DeviceFactory
    lateinit var mSubscriptionProvider: SubscriptionProvider
    lateinit var navigation: Navigation

    /**
     * Throws if read outside the view's lifetime, so click listeners must not outlive the view.
     */
    private val binding: NoShopFtePopupViewBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection has to happen here because the lateinit fields are read as soon as
        // onViewCreated runs.
        Application.getAppComponent().inject(this)
        _binding = NoShopFtePopupViewBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style must be set in onCreate, before the dialog is created, or it has no effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KoboPlusDialog)
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        // When the flag is set, the full notice is shown; otherwise the warning variant is shown.
        if (deviceFactory.shouldEnableGoogleTaxRules()) {
            setupNoShopFte()
        } else {
            setupNoShopWarningFte()
        }
        super.onViewCreated(view, bundle)
    }

    private fun setupNoShopFte() {
        if (!mSubscriptionProvider.areSubsAvailable()) {
            binding.noShopFteBodyText.setText(getString(R.string.no_shop_popup_body_no_subscribe, getString(R.string.app_name), getString(R.string.noshop_partner_link_description)))
        } else {
            binding.noShopFteBodyText.setText(getString(R.string.no_shop_popup_body, getString(R.string.app_name), getString(R.string.noshop_partner_link_description)))
        }

        binding.noShopTitleText.setText(getString(R.string.no_shop_popup_title, getString(R.string.app_name)))
        // Dismissing the full notice records both the notice and the warning as dismissed, while
        // the warning variant sets only its own flag.
        binding.dismissFtePopup.setOnClickListener {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_NO_SHOP_FTE.put(true)
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_NO_SHOP_WARNING_FTE.put(true)
            dismiss()
        }
        binding.noShopButton.setOnClickListener {
            navigation.goToWebPage(requireActivity(), getString(R.string.no_shop_help_link))
        }
    }

    private fun setupNoShopWarningFte() {
        val fteManagers = "TO DO"
        if (!mSubscriptionProvider.areSubsAvailable()) {
            binding.noShopFteBodyText.setText(getString(R.string.no_shop_warning_popup_body_no_subscribe, fteManagers, getString(R.string.app_name), getString(R.string.noshop_partner_link_description)))
        } else {
            binding.noShopFteBodyText.setText(getString(R.string.no_shop_warning_popup_body, fteManagers, getString(R.string.app_name), getString(R.string.noshop_partner_link_description)))
        }

        binding.noShopTitleText.setText(getString(R.string.no_shop_warning_popup_title, getString(R.string.app_name)))
        binding.dismissFtePopup.setOnClickListener {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_NO_SHOP_WARNING_FTE.put(true)
            dismiss()
        }
        binding.noShopButton.setOnClickListener {
            navigation.goToWebPage(requireActivity(), getString(R.string.no_shop_help_link))
        }
    }

    /**
     * super.show() can throw once the host has saved its state. The catch below adds the fragment
     * with the same tag instead, so the popup may not survive a state restore.
     */
    public override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            super.show(fragmentManager, tag)
        } catch (e: Exception) {
            // Fall back to a state-loss-tolerant commit when the state is already saved
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
