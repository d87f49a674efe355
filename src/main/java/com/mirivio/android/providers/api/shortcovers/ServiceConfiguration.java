/*
 * Supplies service settings through the reader library's IServiceConfiguration. Affiliate,
 * platform id and application version come from Application constants. Device id, root URL and
 * user key come from components injected at construction.
 */
package com.mirivio.android.providers.api.shortcovers;

import com.garridex.readerlibrary.api.IServiceConfiguration;
import com.mirivio.android.Application;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.settings.SettingsHelper;

import javax.inject.Inject;

/**
 * This class provides the implementation of the IServiceConfiguration and provides the Service
 * with platform specific data from the Application code.
 * 
 */
public class ServiceConfiguration implements IServiceConfiguration {
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject UserProvider mUserProvider;
    @Inject SettingsHelper mSettingsHelper;
    @Inject UniqueIdProvider mUniqueIdProvider;

    /**
     * The app component must be available before an instance is created, because the getters for
     * device id, root URL and user key read fields that are only set here.
     */
    public ServiceConfiguration() {
        Application.getAppComponent().inject(this);
    }

    @Override
    public String getAffiliateName() {
        return Application.AFFILIATE;
    }

    @Override
    public String getPlatformId() {
        return Application.PLATFORM_ID;
    }

    @Override
    public String getDeviceId() {
        return mUniqueIdProvider.getDeviceId(false);
    }

    @Override
    public String getApplicationVersion() {
        return Application.APPLICATION_VERSION;
    }

    @Override
    public String getServiceRootUrl() {
        return mSettingsHelper.getOneStoreApiServerAddress();
    }

    @Override
    public String getUserKey() {
        // Yields null when getUser returns null, so callers must accept a missing key. getUser is
        // called twice, once for the check and once for the read.
        if (mUserProvider.getUser() != null) {
            return mUserProvider.getUser().getUserKey();
        }

        return null;
    }

}
