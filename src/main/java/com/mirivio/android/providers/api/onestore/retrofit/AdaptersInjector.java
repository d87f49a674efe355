package com.mirivio.android.providers.api.onestore.retrofit;

/**
 * Injects the JSON adapters and the settings helper into a RetrofitFactory.
 */
interface AdaptersInjector {
    void inject(RetrofitFactory retrofitFactory);
}
