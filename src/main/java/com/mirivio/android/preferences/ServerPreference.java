/*
 * Settings entry that opens the server dialog and passes reads and writes through to helpers taken
 * from the app component when it is built. The entry persists nothing itself. The selected index
 * comes from the settings helper, while the server name and HD server live in debug preferences.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.settings.SettingsHelper;

public class ServerPreference extends DialogPreference {
  private final SettingsHelper mSettingsHelper;
  private final DebugPrefs mDebugPrefs;

  public ServerPreference(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setPersistent(false);

    setDialogLayoutResource(R.layout.server_dialog);

    mSettingsHelper = Application.getAppComponent().settingsHelper();
    mDebugPrefs = Application.getAppComponent().debugPrefs();
  }

  int getSelectedServerNameIndex() {
    return mSettingsHelper.getSelectedServerNameIndex();
  }

  CharSequence getHDServer() {
    return mDebugPrefs.getHDServer();
  }

  void setHDServer(final CharSequence text) {
    mDebugPrefs.setHDServer(text);
  }

  void setServerName(final String serverName) {
    mDebugPrefs.setServerName(serverName);
  }

  @Override
  public CharSequence getTitle() {
    DebugPrefs debugPrefs = Application.getAppComponent().debugPrefs();
    // The title is rebuilt on every call from the current debug preferences. A name "A" and HD
    // server "B" become the single format argument "A B".
    return getContext().getString(R.string.page_settings_server_options_server, debugPrefs.getServerName() + " " + debugPrefs.getHDServer());
  }

}
