/*
 * Supplies the Retrofit service that fetches audiobook part files. RetrofitFactory builds an
 * adapter from the given HTTP client and retry policy, and the AudiobookDownloadService interface
 * is created from that adapter.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryPolicy;

import okhttp3.OkHttpClient;

public class AudiobookDownloadModule {

	AudiobookDownloadService downloadService(final RetrofitFactory retrofitFactory,
											 final OkHttpClient client,
											 final RetryPolicy retryPolicy) {
		return retrofitFactory.getOSRestAdapterWithRetryAdapter(client, retryPolicy).create(AudiobookDownloadService.class);
	}
}
