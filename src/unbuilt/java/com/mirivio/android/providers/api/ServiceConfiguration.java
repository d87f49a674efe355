/*
 * Supplies the service settings the reader library needs: affiliate, platform, device id, app
 * version, server root and user key. It takes them from app constants, the settings provider, the
 * device-id provider and the current user, and reads them again on each call.
 */
package com.mirivio.android.providers.api;

import com.garridex.readerlibrary.api.IServiceConfiguration;
import com.mirivio.android.Application;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.UserProvider;

public class ServiceConfiguration implements IServiceConfiguration {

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
		return SaxLiveContentProvider.getInstance().getDeviceId(false);
	}

	@Override
	public String getApplicationVersion() {
		return Application.APPLICATION_VERSION;
	}

	@Override
	public String getServiceRootUrl() {
		return SettingsProvider.getInstance().getApi5SecureServerAddress();
	}

	@Override
	public String getUserKey() {
		// Returns null when no user is signed in. getUser is called twice, once to check and once
		// to read the key.
		return UserProvider.getInstance().getUser() != null ? UserProvider.getInstance().getUser().getUserKey() : null;
	}
}
