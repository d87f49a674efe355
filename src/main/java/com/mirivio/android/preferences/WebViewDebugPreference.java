/*
 * Dialog preference that shows the stored WebView debug IP in an edit field and, only when the
 * dialog is confirmed, writes the edited value back through SettingsProvider. onBindDialogView has
 * to run before onDialogClosed, because it is what looks up the edit field that the close handler
 * reads.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.mirivio.android.R;
import com.mirivio.android.providers.SettingsProvider;

public class WebViewDebugPreference extends DialogPreference {

    private SettingsProvider settingsProvider;
    private String webviewDebugIP;
    private EditText webViewDebugIPEditField;

    public WebViewDebugPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The value is not saved by the preference framework. SettingsProvider alone holds it,
        // both for reading and for writing.
        setPersistent(false);
        setTitle(R.string.preference_webviewdebug_title);
        setDialogTitle(R.string.preference_webviewdebug_title);
        setDialogLayoutResource(R.layout.webviewdebug_dialog);
        settingsProvider = SettingsProvider.getInstance();
    }

    @Override
    protected void onBindDialogView(final View view) {
        super.onBindDialogView(view);
        webViewDebugIPEditField = (EditText) view.findViewById(R.id.web_view_debug_ip_edit_field);
        webviewDebugIP = settingsProvider.getWebViewDebugIP();
        webViewDebugIPEditField.setText(webviewDebugIP);
        webViewDebugIPEditField.setEnabled(true);
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // Whitespace around the typed address is dropped before it is stored. A cancelled
            // dialog leaves the stored value untouched.
            String newWebViewDebugIP = webViewDebugIPEditField.getText().toString().trim();
            settingsProvider.setWebViewDebugIP(newWebViewDebugIP);
        }
    }
}
