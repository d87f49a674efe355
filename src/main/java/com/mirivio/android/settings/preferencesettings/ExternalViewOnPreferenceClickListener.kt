/*
 * Handles a preference click by opening the address held in a string resource through an
 * ACTION_VIEW intent, started from the preference's own context, and reports the click as handled.
 */
package com.mirivio.android.settings.preferencesettings

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.preference.Preference

class ExternalViewOnPreferenceClickListener(private val resId: Int) :
  Preference.OnPreferenceClickListener {

  override fun onPreferenceClick(preference: Preference): Boolean {
    val context: Context = preference.context
    startExternalView(context)
    return true
  }

  private fun startExternalView(context: Context) {
    val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(resId)))
    context.startActivity(intent)
  }
}
