package com.mirivio.android.download.audio;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Fetches one audiobook part from its full URL. The body is streamed, so a large part is never
 * held in memory whole.
 */
public interface AudiobookDownloadService {

    @Streaming
    @GET
    Call<ResponseBody> getPart(@Url String url);
}
