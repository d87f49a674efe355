/*
 * Hosts the settings screen. It reads the launching intent's action to decide whether the fragment
 * opens in help-and-support mode, then installs that fragment and the toolbar. It keeps the
 * container's side padding in step with the current configuration. Permission results and activity
 * results go through a SettingsPermissionsDelegate, which can consume an activity result before
 * the base class sees it.
 */
package com.mirivio.android.settings.preferencesettings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mirivio.android.R;
import com.mirivio.android.databinding.SettingsPrefsActivityBinding;
import com.mirivio.android.screens.AppCompatKoboActivity;

public class SettingsPrefsActivity extends AppCompatKoboActivity {

    @Nullable
    private SettingsPermissionsDelegate mPermissionsDelegate;
    SettingsPrefsActivityBinding layoutBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        String action = getIntent().getAction();
        // TextUtils.equals returns false for a null action, so a plain launch with no action opens
        // the normal settings.
        boolean isFromHelpAndSupport = TextUtils.equals("HELP_SECTION_ACTION", action);

        // A new fragment is created on every onCreate, including recreation; the replace below
        // swaps out whatever the fragment manager restored into the container.
        SettingsPreferenceFragment settingsPreferenceFragment = SettingsPreferenceFragment.createSettingsPreferenceFragment(isFromHelpAndSupport);
        super.onCreate(savedInstanceState);
        // Both result callbacks below skip the delegate while this field is still null.
        if (mPermissionsDelegate == null) {
            mPermissionsDelegate = new SettingsPermissionsDelegate(this);
        }

        layoutBinding = SettingsPrefsActivityBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());

        // replace is used, not add, so after recreation the container holds only this new fragment
        // instead of stacking a second one on the restored one.
        loadFragment(settingsPreferenceFragment);
        setSupportActionBar(layoutBinding.fragmentContainerToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above.
        getSupportActionBar().setTitle(settingsPreferenceFragment.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setPadding();
    }

    private void loadFragment(
            SettingsPreferenceFragment settingsPreferenceFragment) {
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_container, settingsPreferenceFragment)
            .commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding is read again because dimension resources can resolve to different values in the
        // new configuration, for example after rotation.
        setPadding();
    }

    private void setPadding() {
        // getDimension returns a float pixel value and the cast truncates it, so 24.75 becomes 24;
        // top and bottom padding are set to 0.
        int sidePadding = (int) getResources().getDimension(R.dimen.settings_side_padding);
        findViewById(R.id.fragment_container).setPadding(sidePadding, 0, sidePadding, 0);
    }

    @Override
    public String getTrackingPageName()
    {
        return "/Settings";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionsDelegate != null) {
            mPermissionsDelegate.onRequestPermissionsResult(permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the delegate reports that it handled this request code, the result stops here and the
        // base class never receives it.
        if (mPermissionsDelegate != null && mPermissionsDelegate.onActivityResult(requestCode)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
