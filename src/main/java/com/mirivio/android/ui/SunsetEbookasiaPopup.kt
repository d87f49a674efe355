/*
 * A popup that cannot be cancelled and offers two buttons, dismiss or open a store link. Either
 * button records that the popup was shown. Injection happens in onCreate, before deviceUtil is
 * used. On phones the popup gets a frameless style. On tablets it is resized in onStart to 80% of
 * the full display in each direction.
 */
package com.mirivio.android.ui

import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.databinding.DialogEbookasiaSunsetBinding
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.util.DeviceUtil

import javax.inject.Inject

@StabilityInferred(parameters = 0)
public class SunsetEbookasiaPopup : DialogFragment() {
    private var _binding: DialogEbookasiaSunsetBinding? = null

    @Inject
    lateinit var deviceUtil: DeviceUtil
    private val binding: DialogEbookasiaSunsetBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogEbookasiaSunsetBinding.inflate(inflater, container, false)
        val root: LinearLayout = binding.getRoot()
        // The pref is written after dismiss(), but the listener still runs to the end, so the flag
        // is always stored.
        binding.dismissButton.setOnClickListener {
            dismiss()
            SettingsProvider.BooleanPrefs.SETTINGS_EBOOK_ASIA_SUNSET_POPUP_SHOWN.put(true)
        }
        binding.goToPlayStoreBtn.setOnClickListener {
            // startActivity is called before dismiss(), so the fragment is still attached when the
            // intent is launched.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_for_play_store))))
            dismiss()
            SettingsProvider.BooleanPrefs.SETTINGS_EBOOK_ASIA_SUNSET_POPUP_SHOWN.put(true)
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Application.getAppComponent().inject(this)
        if (deviceUtil.isPhoneDevice()) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SunsetEbookAsiaPopup)
        }
        // With cancelling disabled, back presses and outside taps do nothing; the buttons are the
        // only way out.
        setCancelable(false)
    }

    public override fun onStart() {
        // The window exists only after super.onStart(), so it is sized here rather than in
        // onCreate. The final size comes from displayDialogInRatioForTablet, which runs last.
        super.onStart()
        if (deviceUtil.isTabletDevice()) {
            this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this.dialog?.window?.setGravity(Gravity.CENTER)
            displayDialogInRatioForTablet()
        }
    }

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

    private fun displayDialogInRatioForTablet() {
        // Uses the system display metrics, meaning the full screen rather than the activity
        // window. For example, 1600x2560 gives a 1280x2048 dialog, and toInt() truncates, so a
        // width of 1081 gives 864.8, which becomes 864.
        val displayMetrics = Resources.getSystem().displayMetrics
        val rect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        val width = (rect.width() * 0.8f)
        val height = (rect.height() * 0.8f)

        this.dialog?.window?.setLayout(width.toInt(), height.toInt())
    }
}
