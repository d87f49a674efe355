/*
 * Builds a device access request body entirely in the no-argument constructor, from the signed-in
 * user, the device id provider and Application constants. The getters return those values as they
 * were when the object was built. Only affiliateName comes from a field initializer.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.util.Base64;

public class DeviceAccessRequest {

    @SerializedName("UserKey") String userKey;
    @SerializedName("ClientKey") String clientKey;
    @SerializedName("AffiliateName") String affiliateName = Application.AFFILIATE;
    @SerializedName("DeviceId") String deviceId;
    @SerializedName("AppVersion") String appVersion;
    @SerializedName("PlatformId") String platformId;

    public DeviceAccessRequest() {
        // The anonymous check comes first so getUser() is only reached for a signed-in user.
        if (Application.getAppComponent().userProvider().isAnonymousUser()) {
            // don't create a key in anonymous state
            userKey = null;
        } else {
            userKey = Application.getAppComponent().userProvider().getUser().getUserKey();
        }
        deviceId = Application.getAppComponent().uniqueIdProvider().getDeviceId(false);
        appVersion = Application.APPLICATION_VERSION;
        platformId = Application.PLATFORM_ID;
        // Must run after platformId is assigned on the line above; before that platformId is null
        // and getBytes() would throw.
        clientKey = Base64.encodeBytes(platformId.getBytes());
    }

    public String getAffiliateName() {
        return affiliateName;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getClientKey() {
        return clientKey;
    }
}
