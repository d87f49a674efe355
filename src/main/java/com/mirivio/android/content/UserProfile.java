package com.mirivio.android.content;

import android.text.TextUtils;

/**
 * A reader's public social profile: user id, display name and avatar location.
 */
public class UserProfile {

    private String userId;
    private String displayName;
    private String avatarURI;

    public UserProfile() {
    }

    public UserProfile(String userId, String displayName, String avatarURI) {
        this.userId = userId;
        this.displayName = displayName;
        this.avatarURI = avatarURI;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarURI() {
        return avatarURI;
    }

    public void setAvatarURI(String avatarURI) {
        this.avatarURI = avatarURI;
    }

    /**
     * The avatar image is keyed by the user: one avatar per user id.
     */
    public String getImageId() {
        return userId;
    }

    /**
     * A profile is usable once it names a user.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId);
    }
}
