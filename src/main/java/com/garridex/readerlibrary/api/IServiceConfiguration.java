package com.garridex.readerlibrary.api;

/**
 * What the reader-library API services need from the app: where the service is and who calls it.
 */
public interface IServiceConfiguration {
    String getServiceRootUrl();

    String getAffiliateName();

    String getPlatformId();

    String getDeviceId();

    String getApplicationVersion();

    /** The signed-in user's key, or null when there is none. */
    String getUserKey();
}
