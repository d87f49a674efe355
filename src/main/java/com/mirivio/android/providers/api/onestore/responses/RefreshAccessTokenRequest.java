/*
 * Request body that trades a refresh token for new access, with the client key, platform id and
 * app version taken from Application.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.util.Base64;

public class RefreshAccessTokenRequest {

    @SerializedName("RefreshToken") String refreshToken;
    @SerializedName("ClientKey") String clientKey;
    @SerializedName("AppVersion") String appVersion;
    @SerializedName("PlatformId") String platformId;

    public RefreshAccessTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
        this.platformId = Application.PLATFORM_ID;
        // platformId must be set before this line, because it starts as null and getBytes() on it
        // would throw.
        this.clientKey = Base64.encodeBytes(platformId.getBytes());
        this.appVersion  = Application.APPLICATION_VERSION;
    }
}
