/*
 * Preference row whose widget layout holds a ProfilePictureView. setIsLoggedIn stores the flag and
 * calls notifyChanged so the row rebinds; onBindViewHolder then shows the picture for the stored
 * user id when logged in, or clears the id otherwise.
 */
package com.mirivio.android.settings.preferencesettings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.facebook.login.widget.ProfilePictureView;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;

public class FacebookConnectPreference extends Preference {

    private boolean mIsLoggedIn;

    public FacebookConnectPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor sets the same widget layout, so the picture view exists however the
        // preference is created.
        setWidgetLayoutResource(R.layout.facebook_connect_preference);
    }

    public FacebookConnectPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.facebook_connect_preference);
    }

    public FacebookConnectPreference(final Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.facebook_connect_preference);
    }

    public void setIsLoggedIn(final boolean isLoggedIn) {
        mIsLoggedIn = isLoggedIn;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final ProfilePictureView profilePictureView = (ProfilePictureView) holder.findViewById(R.id.setting_list_item_icon);
        // Visibility is set only in this branch; the logged-out branch clears the id and leaves
        // visibility unchanged.
        if (mIsLoggedIn) {
            profilePictureView.setProfileId(SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get());
            profilePictureView.setVisibility(View.VISIBLE);
        } else if (profilePictureView != null) {
            profilePictureView.setProfileId(null);
        }
    }
}
