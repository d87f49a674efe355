/*
 * Account identity and credentials for the app user, plus an optional display profile. The
 * constructor stores the given values, then builds the profile from the image URL and display name
 * saved in settings, and last passes the fully set object to an issue logger that checks for an
 * empty email on a non-anonymous account. The profile can later be replaced with setUserProfile or
 * dropped with clearUserProfile.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.issue.AccountHelperIssueLogger;

import java.io.Serializable;

public class User implements Serializable {

    private String userId;
    private String userKey;
    private String emailAddress;
    private boolean isAnonymous;
    private String loginType;
    private UserProfile profile;

    public User(String userId, String userKey, String emailAddress, boolean isAnonymous, String loginType) {
        this.userId = userId;
        this.userKey = userKey;
        this.emailAddress = emailAddress;
        this.isAnonymous = isAnonymous;
        this.loginType = loginType;

        initUserProfile();

        new AccountHelperIssueLogger().logEmptyEmailForNonAnonymous(this);
    }

    /**
     * Reads the saved values on each construction; if either one is missing, the profile stays
     * null.
     */
    private void initUserProfile() {
        String userImageUrl = SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_IMAGE_URL.get();
        String userName = SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME.get();
        setUserProfile(userImageUrl, userName);
    }

    public String getUserID() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * True only when both the id and the key are present; anonymity plays no part.
     */
    public boolean loggedInSuccessfully() {
        return userId != null && userKey != null;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    public void clearUserProfile() {
        profile = null;
    }

    /**
     * Builds a profile only when both the URL and the name are non-empty. Otherwise any existing
     * profile is kept rather than cleared, so use clearUserProfile to remove it.
     */
    public void setUserProfile(String imageUrl, String name) {
        if(!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(name)) {
            profile = new UserProfile(userId, name, imageUrl);
        }
    }

    /**
     * Null-safe check; a missing profile counts as invalid.
     */
    public boolean isUserProfileValid() {
        return profile != null && profile.isValid();
    }

    public String getUserLoginType() {
        return loginType;
    }
}
