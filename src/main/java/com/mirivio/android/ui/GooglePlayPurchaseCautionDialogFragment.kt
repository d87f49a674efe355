/*
 * Shows a full-screen, frameless dialog with two texts built from HTML string resources that take
 * formatted link arguments. Their links are clickable and drawn in black. The close image stores a
 * flag in SettingsProvider recording that the popup was dismissed, then closes the dialog.
 * ButterKnife must bind the views in onCreateView before setTexts reads them. show falls back to a
 * state-loss-tolerant commit when the normal show throws.
 */
package com.mirivio.android.ui

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife

import com.mirivio.android.R
import com.mirivio.android.providers.settings.SettingsProvider

@StabilityInferred(parameters = 0)
class GooglePlayPurchaseCautionDialogFragment : DialogFragment() {

    @BindView(R.id.cautionText)
    lateinit var cautionText: TextView

    @BindView(R.id.unavailableText)
    lateinit var unavailableText: TextView

    @BindView(R.id.closeImg)
    lateinit var closeImg: ImageView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.googleplay_info_popup, container, false)
        ButterKnife.bind(this, view)
        setTexts()
        return view
    }

    private fun setTexts() {
        // Each of these may be null if the fragment is detached, and getString then formats null
        // into the text.
        val appToken = activity?.getString(R.string.google_play_caution_info_link_bold)
        val kobo = activity?.getString(R.string.google_play_caution_info_link_kobo)
        val resubscribeHelp = activity?.getString(R.string.google_play_caution_info_link_kobo_help)

        // The flags overload of Html.fromHtml exists only from API 24, and flag 0 is the legacy
        // mode. Older devices use the deprecated overload, which renders the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cautionText.setText(Html.fromHtml(activity?.getString(R.string.google_play_caution_info, appToken), 0))
            unavailableText.setText(Html.fromHtml(activity?.getString(R.string.google_play_warning_popup, kobo, resubscribeHelp), 0))
        } else {
            @Suppress("DEPRECATION")
            cautionText.setText(Html.fromHtml(activity?.getString(R.string.google_play_caution_info, appToken)))
            @Suppress("DEPRECATION")
            unavailableText.setText(Html.fromHtml(activity?.getString(R.string.google_play_warning_popup, kobo, resubscribeHelp)))
        }

        // Without LinkMovementMethod, the links in the spanned text would render but would not
        // respond to taps.
        unavailableText.setMovementMethod(LinkMovementMethod.getInstance())
        cautionText.setMovementMethod(LinkMovementMethod.getInstance())
        cautionText.setLinkTextColor(requireActivity().getColor(R.color.black))
        unavailableText.setLinkTextColor(requireActivity().getColor(R.color.black))

        closeImg.setOnClickListener {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_GOOGLE_PLAY_INFO_POPUP.put(true)
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Commits even after state is saved. The dialog may then be missing if the activity is
            // later restored from that saved state.
            ft.commitAllowingStateLoss()
        }
    }
}
