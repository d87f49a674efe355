/*
 * Caches the list of available book subscriptions as JSON in settings, together with a separate
 * timestamp. updateAvailableSubscriptionsIfNeeded fetches from OneStore only when the cache is
 * older than a day and the device is online and authenticated, and then rewrites both settings.
 * getAvailableSubscriptions only reads the cache, so it returns whatever the last successful
 * update stored. The two fields are set by member injection after construction and must be set
 * before an update runs.
 */
package com.mirivio.android.providers.subscriptions;

import com.google.gson.Gson;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscription;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.Arrays;
import java.util.List;

public final class AvailableSubscriptionsProvider {

    OneStore mOneStore;
    SaxLiveContentProvider mContentProvider;

    AvailableSubscriptionsProvider()  {
    }

    List<AvailableSubscription> getAvailableSubscriptions() {
        return getFromCache();
    }

    void updateAvailableSubscriptionsIfNeeded() {
        if (!isCacheFresh()) {
            List<AvailableSubscription> response = getFromRemote();
            if (response != null) {
                saveResponseIfNonnull(response);
            }
        }
    }

    // The cache is considered fresh for one day
    private boolean isCacheFresh() {
        Long cachedTimeInMillis = SettingsProvider.LongPrefs.SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME.get();
        // Example: a response cached at time T stays fresh until T + 86400000 ms. A null time,
        // meaning nothing was ever saved, counts as stale.
        return cachedTimeInMillis != null && cachedTimeInMillis + 86400000L > System.currentTimeMillis();
    }

    private List<AvailableSubscription> getFromCache() {
        String cachedResponse = SettingsProvider.StringPrefs.SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE.get();
        Gson gson = new Gson();
        // An empty string means nothing is cached yet and returns null rather than an empty list.
        // Otherwise the JSON array is decoded, and Arrays.asList wraps it in a fixed-size list.
        return !cachedResponse.isEmpty() ? Arrays.asList(gson.fromJson(cachedResponse, AvailableSubscription[].class)) : null;
    }

    private List<AvailableSubscription> getFromRemote() {
        // When the device is offline or not authenticated this returns null, which leaves the
        // existing cache and timestamp untouched.
        return mContentProvider.isOnlineAndAuthenticated() ? mOneStore.getAvailableBookSubscriptions() : null;
    }

    private void saveResponseIfNonnull(List<AvailableSubscription> response) {
        if (response == null) return;

        Gson gson = new Gson();
        // The list is serialized as an array so that getFromCache can read it back with
        // AvailableSubscription[].class.
        String convertedResponse = gson.toJson(response.toArray(new AvailableSubscription[0]));
        SettingsProvider.StringPrefs.SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE.put(convertedResponse);
        // The timestamp is written after the data, so a fresh time always follows a stored
        // response.
        SettingsProvider.LongPrefs.SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME.put(System.currentTimeMillis());
    }
}
