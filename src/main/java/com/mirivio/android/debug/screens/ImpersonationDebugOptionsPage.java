/*
 * Debug page for overriding the membership type. It fills a list with a server-value entry
 * followed by every LoyaltyType name and shows the current choice as the summary. When the page is
 * destroyed, it broadcasts a profile-loaded intent if the choice differs from the one found when
 * the page opened.
 */
package com.mirivio.android.debug.screens;

import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mirivio.android.R;
import com.mirivio.android.content.LoyaltyType;

public class ImpersonationDebugOptionsPage extends AbstractPreferencesPageCompat {

    private ListPreference mKoboLoveImpersonatePreference;

    /**
     * Value found when the page opened; onDestroy compares against it.
     */
    private String mCurrentLoyaltyTypeString;

    @Override
    public int getPreferencesResource() {
        return R.xml.impersonation_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);

        mKoboLoveImpersonatePreference = (ListPreference) preferenceFragmentCompat
                .findPreference(getString(R.string.debug_options_impersonate_kobolove_membership));
        if (mKoboLoveImpersonatePreference == null) {
            return;
        }
        LoyaltyType[] loyaltyTypesEnumValues = LoyaltyType.values();

        // One slot more than the enum: index 0 holds the server-value string, so three constants
        // give four entries.
        String[] loyaltyTypes = new String[loyaltyTypesEnumValues.length + 1];
        loyaltyTypes[0] = getString(R.string.debug_server_value);
        for (int i = 0; i < loyaltyTypesEnumValues.length; ++i) {
            loyaltyTypes[i + 1] = loyaltyTypesEnumValues[i].toString();
        }
        mKoboLoveImpersonatePreference.setEntries(loyaltyTypes);
        // Entries and values are the same strings, so the stored value is the displayed text.
        mKoboLoveImpersonatePreference.setEntryValues(loyaltyTypes);
        mCurrentLoyaltyTypeString = mKoboLoveImpersonatePreference.getValue();
        if (mCurrentLoyaltyTypeString == null) {
            // With no stored value yet, index 0 is selected, so the baseline for onDestroy is not
            // null.
            mKoboLoveImpersonatePreference.setValueIndex(0);
            mCurrentLoyaltyTypeString = mKoboLoveImpersonatePreference.getValue();
        }
        mKoboLoveImpersonatePreference.setSummary(mCurrentLoyaltyTypeString);
        mKoboLoveImpersonatePreference.setOnPreferenceChangeListener((preference, newValue) -> {
            // Returning true lets the list store the new choice after the summary is updated.
            preference.setSummary(newValue.toString());
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcast a membership status change if a different impersonated membership was selected.
        if (mKoboLoveImpersonatePreference != null
                && !mCurrentLoyaltyTypeString.equals(mKoboLoveImpersonatePreference.getValue())) {
            Intent membershipTierChangedIntent = new Intent("com.mirivio.android.LOADED_USER_PROFILE");
            membershipTierChangedIntent.putExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", true);
            // setPackage limits delivery of the broadcast to receivers in this app.
            membershipTierChangedIntent.setPackage(getPackageName());
            sendBroadcast(membershipTierChangedIntent);
        }
    }

}
