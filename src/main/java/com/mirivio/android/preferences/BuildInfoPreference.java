/*
 * Declares a settings entry that opens a dialog with the build-info layout. It stores no value,
 * and the row and the dialog share one title string.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.mirivio.android.R;

public class BuildInfoPreference extends DialogPreference {
  public BuildInfoPreference(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setPersistent(false);
    setTitle(R.string.page_settings_build_info);
    setDialogTitle(R.string.page_settings_build_info);
    setDialogLayoutResource(R.layout.build_info_dialog);
  }
}
