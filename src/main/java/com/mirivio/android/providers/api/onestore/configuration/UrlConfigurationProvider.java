package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.responses.Urls;

/**
 * The store's URLs, as the last initialization response gave them.
 */
public interface UrlConfigurationProvider {
    Urls getUrls();
}
