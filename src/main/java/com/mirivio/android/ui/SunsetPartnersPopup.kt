/*
 * A non-cancellable dialog that tells users of a partner-branded build that the app is being
 * retired and offers a link to a store listing. onCreateView fills the text and link from
 * whichever build flag is set, and both buttons dismiss the dialog and record that the popup was
 * shown. Window sizing depends on the device: portrait phones get a frameless style, while tablets
 * and landscape phones get a width of 80% of the screen, applied in onStart and again on
 * configuration change. On API 34 and above, system bar insets become top and bottom padding.
 */
package com.mirivio.android.ui

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.DialogEbookasiaSunsetBinding
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.util.DeviceUtil

import javax.inject.Inject

class SunsetPartnersPopup : DialogFragment() {

    /**
     * Injected in onCreate, before onCreate's own phone and orientation checks and all later
     * lifecycle use.
     */
    @Inject
    lateinit var deviceUtil : DeviceUtil

    private var _binding: DialogEbookasiaSunsetBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogEbookasiaSunsetBinding.inflate(inflater, container, false)
        val view = binding.root
        // Captured by the button listener, which reads it at click time, after the when block has
        // set it.
        var link = ""

        // Only the first true flag is applied; if none is true, the layout's own texts stay in
        // place.
        when {
            Application.IS_EBOOK_ASIA_APP -> {
                binding.headline.text = getString(R.string.sunset_ebookasia_title)
                binding.body1.text = getString(R.string.sunset_ebookasia_description_1)
                binding.goToPlayStoreBtn.text = getString(R.string.sunset_ebookasia_btn_text)
                link = getString(R.string.link_for_play_store_ebookasia)
            }

            Application.IS_FELTRINELLI_APP -> {
                binding.headline.text = getString(R.string.sunset_libri_heading)
                binding.body1.text = getString(R.string.sunset_libri_description)
                binding.body2.visibility = View.GONE
                binding.goToPlayStoreBtn.text = getString(R.string.sunset_libri_cta)
                link = getString(R.string.link_for_play_store_libri)
            }

            Application.IS_ORBILE_APP -> {
                binding.headline.text = getString(R.string.sunset_orbile_heading)
                binding.body1.text = getString(R.string.sunset_orbile_description)
                binding.body2.visibility = View.GONE
                binding.goToPlayStoreBtn.text = getString(R.string.sunset_orbile_cta)
                link = getString(R.string.link_for_play_store_orbile)
            }

            // This branch keeps the button's text from the layout.
            Application.IS_BOOKTOPIA_APP -> {
                binding.headline.text = getString(R.string.sunset_booktopia_title)
                binding.body1.text = getString(R.string.sunset_booktopia_description)
                binding.body2.visibility = View.GONE
                link = getString(R.string.link_for_play_store_booktopia)
            }
        }

        // Both exits set the same flag, since back presses and outside taps cannot close this
        // dialog.
        binding.dismissButton.setOnClickListener {
            dismiss()
            // true because we've dismissed the popup
            SettingsProvider.BooleanPrefs.SETTINGS_PARTNERS_SUNSET_POPUP_SHOWN.put(true)
        }
        binding.goToPlayStoreBtn.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            dismiss()
            // true because we've dismissed the popup
            SettingsProvider.BooleanPrefs.SETTINGS_PARTNERS_SUNSET_POPUP_SHOWN.put(true)
        }

        // Guarded so the inset padding is applied only from Android 14 onward; the calls inside do
        // nothing if the dialog or its window is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            applyTopMarginsWindowInsets()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Re-applies the ratio width when the new configuration is a landscape phone; other cases keep
     * the current window size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if ( deviceUtil.isLandscape() && deviceUtil.isPhoneDevice() ) {
            displayDialogInRatioForWidth()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Application.getAppComponent().inject(this)

        // Other device and orientation combinations keep the default dialog style.
        if ( deviceUtil.isPhoneDevice() && deviceUtil.isPortrait() ) {
            setStyle(STYLE_NO_FRAME, R.style.SunsetEbookAsiaPopup)
        }

        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        // For tablets, the MATCH_PARENT width is replaced at once by the ratio width, so what
        // remains of the first call is the wrapped height; gravity centres the dialog.
        if ( deviceUtil.isTabletDevice() ) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog?.window?.setGravity(Gravity.CENTER)
               displayDialogInRatioForWidth()
        }
        if ( deviceUtil.isLandscape() && deviceUtil.isPhoneDevice() ) {
            displayDialogInRatioForWidth()
        }
    }


    /**
     * Display the dialog, falling back to adding it in a FragmentTransaction committed
     * with state loss allowed if show() fails.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            super.show(fragmentManager, tag)
        } catch (exception: Exception) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }


    /**
     * Sets the dialog width to a ratio of the screen width.
     */
    private fun displayDialogInRatioForWidth() {
        // Uses the whole display's metrics rather than the window's. For a display 1080 px wide,
        // the width is 1080 × 0.8 = 864 px, and the height wraps the content.
        val ratio = 0.8f
        val displayRectangle = Resources.getSystem().displayMetrics.run {
            Rect(0, 0, widthPixels, heightPixels)
        }
        val width = (displayRectangle.width() * ratio).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    /**
     * Adjust the layout of the pop-up by applying top and bottom padding based on the
     * system bars' insets.
     */
    private fun applyTopMarginsWindowInsets() {
        dialog?.window?.decorView?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Left and right padding are kept, and the insets are returned unconsumed.
                v.setPadding(v.paddingLeft, systemBars.top, v.paddingRight, systemBars.bottom)
                insets
            }
        }
    }
}
