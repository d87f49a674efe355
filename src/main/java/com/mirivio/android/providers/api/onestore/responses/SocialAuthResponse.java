package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The store's answer to a sign-in with another identity provider's token. A conflict (the account
 * exists for another identity) is not part of the JSON; AuthenticationSender marks it.
 */
public class SocialAuthResponse {
    @SerializedName("UserId") String userId;
    @SerializedName("UserKey") String userKey;
    @SerializedName("RedirectUrl") String redirectUrl;
    @SerializedName("IdentityProviderId") String identityProviderId;
    @SerializedName("IdentityProviderName") String identityProviderName;

    private transient boolean hasConflict;

    public String getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getIdentityProviderId() {
        return identityProviderId;
    }

    public String getIdentityProviderName() {
        return identityProviderName;
    }

    public boolean hasConflict() {
        return hasConflict;
    }

    public void setHasConflict(boolean hasConflict) {
        this.hasConflict = hasConflict;
    }
}
