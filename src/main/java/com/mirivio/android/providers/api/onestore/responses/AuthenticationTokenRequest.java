/*
 * Holds the JSON body sent to trade a provider token for an authentication token, serialized
 * through Gson by the field names given. Field initializers read the affiliate, device id, app
 * version and platform id from Application when an instance is created. The constructor then fills
 * in the token, provider, client key and, on request, the token type.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.util.Base64;

public class AuthenticationTokenRequest {

    @SerializedName("Token") String token;
    @SerializedName("ClientKey") String clientKey;
    @SerializedName("AffiliateName") String affiliateName = Application.AFFILIATE;
    @SerializedName("Provider") String provider;
    /**
     * Needs the app component to be ready before any instance is built, since the id is fetched in
     * the initializer.
     */
    @SerializedName("DeviceId") String deviceId = Application.getAppComponent().uniqueIdProvider().getDeviceId(false);
    @SerializedName("AppVersion") String appVersion = Application.APPLICATION_VERSION;
    @SerializedName("PlatformId") String platformId = Application.PLATFORM_ID;
    @SerializedName("TokenType") String tokenType;

    /** Token type sent to request a long term token */
    private static final String LONG_TERM_TOKEN_TYPE = "token";

    public AuthenticationTokenRequest(String token, String provider, boolean requestLongTermToken) {
        this.token = token;
        // Works because Java runs field initializers before the constructor body, so platformId is
        // already set here.
        this.clientKey = Base64.encodeBytes(platformId.getBytes());
        this.provider = provider;
        // Without a long term request tokenType stays null, which Gson omits by default.
        if (requestLongTermToken) {
            this.tokenType = LONG_TERM_TOKEN_TYPE;
        }
    }

}
