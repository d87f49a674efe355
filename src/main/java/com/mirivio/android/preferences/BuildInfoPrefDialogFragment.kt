/*
 * Fills the build-info preference dialog. When its view is bound, each labelled TextView gets a
 * resource template filled with one value, taken from the application's build constants, the user
 * provider, the storage directories, the device build fingerprint, or a font check that reads the
 * bundled core font XML. The dialog only displays information: closing it stores nothing, and
 * newInstance passes the preference key in its arguments.
 */
package com.mirivio.android.preferences

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceDialogFragmentCompat
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.content.User
import com.mirivio.android.util.Helper
import org.xmlpull.v1.XmlPullParser

class BuildInfoPrefDialogFragment : PreferenceDialogFragmentCompat() {

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // Each block below looks up one TextView by id and fills the placeholder in its resource
        // template with String.format; a missing id would throw when the text is set.
        with(view.findViewById<TextView>(R.id.build_info_affiliate))
        {
            text = String.format(requireContext().getString(R.string.build_info_affiliate), Application.AFFILIATE)
        }

        with(view.findViewById<TextView>(R.id.build_info_build_name))
        {
            text =
                String.format(requireContext().getString(R.string.build_info_build_name), Application.BUILD_NAME)
        }

        with(view.findViewById<TextView>(R.id.build_info_build_time))
        {
            text =
                String.format(requireContext().getString(R.string.build_info_build_time), Application.BUILD_TIME)
        }

        // usesJapaneseFonts returns the text "true", "false" or "Unknown", and that text fills the
        // template.
        with(view.findViewById<TextView>(R.id.build_info_use_japanese_fonts))
        {
            text = String.format(
                requireContext().getString(R.string.build_info_use_japanese_fonts),
                usesJapaneseFonts()
            )
        }

        val userComponent =
            Application.getAppComponent().userProvider()

        val user: User? = userComponent.user

        // When no user is signed in, the field shows the literal text "null" rather than staying
        // blank.
        val userkey: String = if (user != null) user.userKey else "null"
        with(view.findViewById<TextView>(R.id.build_info_userkey))
        {
            text = String.format(requireContext().getString(R.string.build_info_userkey), userkey)
        }
        Log.d(BuildInfoPrefDialogFragment::class.java.simpleName, "Userkey: $userkey")

        with(view.findViewById<TextView>(R.id.build_info_built_by))
        {
            text = String.format(requireContext().getString(R.string.build_info_built_by), Application.BUILT_BY)
        }

        with(view.findViewById<TextView>(R.id.build_info_database_name))
        {
            text =
                String.format(
                    requireContext().getString(R.string.build_info_database_name),
                    Application.DATABASE_NAME
                )
        }

        // Shows the root directory for locally stored content, taken from the app component's
        // storage directories.
        with(view.findViewById<TextView>(R.id.build_info_kobo_dir))
        {
            text =
                String.format(
                    requireContext().getString(R.string.build_info_kobo_dir),
                    Application.getAppComponent()
                        .storageDirectories().localContentRootDir
                )
        }

        // Languages always shows the fixed text "All", not a value read at runtime.
        with(view.findViewById<TextView>(R.id.build_info_languages))
        {
            text = String.format(requireContext().getString(R.string.build_info_langauges), "All")
        }

        with(view.findViewById<TextView>(R.id.build_info_package_name))
        {
            text =
                String.format(
                    requireContext().getString(R.string.build_info_package_name),
                    Application.getContext().packageName
                )
        }

        with(view.findViewById<TextView>(R.id.build_info_partner))
        {
            text = String.format(requireContext().getString(R.string.build_info_partner), "Acme")
        }

        with(view.findViewById<TextView>(R.id.build_info_fingerprint))
        {
            text =
                String.format(requireContext().getString(R.string.build_info_fingerprint), Build.FINGERPRINT)
        }

        // When the prefix is absent, the field shows "N/A" rather than the raw ID.
        val platformIdString: String = Application.PLATFORM_ID

        // Only the trailing part after the zeroed prefix is shown
        val platformId = if (platformIdString.indexOf("00000000-0000-0000-0000-0000000") >= 0) {
            platformIdString.substring("00000000-0000-0000-0000-0000000".length)
        } else {
            "N/A"
        }

        with(view.findViewById<TextView>(R.id.build_info_platform_id))
        {
            text = String.format(requireContext().getString(R.string.build_info_platform_id), platformId)
        }

        // This is the only field set without a template; Helper supplies the whole string.
        with(view.findViewById<TextView>(R.id.build_info_version))
        {
            text = Helper.getAppVersionString(true)
        }
    }

    /**
     * Nothing is saved on close, whichever button was pressed.
     */
    override fun onDialogClosed(positiveResult: Boolean) {
    }

    // Japanese fonts are in use unless the first core font path names a Droid font
    private fun usesJapaneseFonts(): String {
        // Without an attached context there are no resources to read, so the answer is "Unknown".
        if (context == null) return "Unknown"
        val parser =
            requireContext().resources.getXml(R.xml.core_fonts)
        try {
            // Walks the pull parser's events: a Path start tag sets the flag, which then stays
            // set, and the first text event after it decides the answer.
            var eventType = parser.eventType
            var inPath = false
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    val name = parser.name
                    if (name == "Path") {
                        inPath = true
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    if (inPath) {
                        val fontName: String = parser.text
                        // For example, a first path of "DroidSans.ttf" yields "false", and any
                        // path without "Droid" yields "true"; the match is case-sensitive.
                        return (!fontName.contains("Droid")).toString()
                    }
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            // A parse error reports "Unknown" instead of failing the dialog.
            return "Unknown"
        } finally {
            // The parser is closed on every exit, including the early returns inside the loop.
            parser.close()
        }

        // Reached when the document ends without any text following a Path tag.
        return "Unknown"
    }

    companion object {
        fun newInstance(key: String): BuildInfoPrefDialogFragment {
            val fragment = BuildInfoPrefDialogFragment()
            // The base preference dialog fragment reads its preference key from the "key"
            // argument.
            val arguments = Bundle(1)
            arguments.putString("key", key)
            fragment.arguments = arguments
            return fragment
        }
    }
}
