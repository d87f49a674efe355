/*
 * Holds the token response as Gson reads it: access token, token type, refresh token and user key.
 * The no-argument constructor serves Gson, and the four-argument one builds an instance directly.
 * Header methods join the type and a token, and the validity checks test that the pieces a header
 * needs are present.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.util.StringUtil;

public class DeviceAuth {
    @SerializedName("AccessToken") String accessToken;
    @SerializedName("TokenType") String tokenType;
    @SerializedName("RefreshToken") String refreshToken;
    @SerializedName("UserKey") String userKey;

    public DeviceAuth() {}

    public DeviceAuth(String accessToken, String tokenType, String refreshToken, String userKey) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.userKey = userKey;
    }

    @Override
    public String toString() {
        return "DeviceAuth{" +
                "accessToken='" + accessToken + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", userKey='" + userKey + '\'' +
                '}';
    }

    /**
     * Joins with one space, for example a type of "Bearer" and a token of "abc" give "Bearer abc".
     * A null part is written as "null".
     */
    public String getAccessHeader() {
        return tokenType + " " + accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * Uses the same tokenType as the access header.
     */
    public String getRefreshHeader() {
        return tokenType + " " + refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserKey() {
        return userKey;
    }

    /**
     * Needs both a non-empty type and a non-empty access token. The user key and refresh token
     * play no part.
     */
    public boolean isAuthValid(){
        return !(StringUtil.isEmpty(tokenType) || StringUtil.isEmpty(accessToken));
    }

    /**
     * Checked apart from isAuthValid, so a response can have a usable refresh token and no access
     * token, or the reverse.
     */
    public boolean isRefreshTokenValid(){
        return !(StringUtil.isEmpty(tokenType) || StringUtil.isEmpty(refreshToken));
    }
}
