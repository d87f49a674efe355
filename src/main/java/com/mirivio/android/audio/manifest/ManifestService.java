package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service that ManifestApi calls to fetch an audiobook manifest from its full URL.
 */
public interface ManifestService {
    @GET
    Call<AudiobookManifest> getManifest(@Url String manifestUrl);
}
