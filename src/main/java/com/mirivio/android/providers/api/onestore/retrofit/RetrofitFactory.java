package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryCallAdapterFactory;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryPolicy;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.splunk.rum.SplunkRum;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit clients that share one setup: Splunk RUM call factory, empty-body converter,
 * RxJava2 call adapter and Gson with the injected adapters. They differ only in base URL and
 * retry.
 */
@Singleton
public final class RetrofitFactory {

    /**
     * <p>Plain Gson instance, with HTML escaping disabled, for converting objects to and from
     * Json outside of Retrofit.</p>
     */
    public static final Gson BASIC_GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Field-injected after the no-argument constructor runs. The builders below throw
     * NullPointerException if they are used before injection.
     */
    @Inject Map<Class<?>, JsonDeserializer> adapters;

    @Inject SettingsHelper mSettingsHelper;

    RetrofitFactory() {
    }

    /**
     * Retrofit asks converter factories in the order they were added. NullOnEmptyConverterFactory
     * must stay ahead of the Gson factory, or Gson would claim every body first.
     */
    public Retrofit getOSRestAdapterWithHttpClient(OkHttpClient client) {
        return new Retrofit.Builder()
                .callFactory(SplunkRum.getInstance().createRumOkHttpCallFactory(client))
                .baseUrl(mSettingsHelper.getOneStoreApiServerAddress())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGsonWithTypeAdapters())).build();
    }

    /**
     * WARNING: In most cases {@link #getOSRestAdapterWithHttpClient(OkHttpClient)} should be called instead.
     * Make sure that you have a good reason for using a custom end point before deciding to use this method.
     */
    public Retrofit getOSRestAdapterWithHttpClient(OkHttpClient client, String endPoint) {
        return new Retrofit.Builder()
                .callFactory(SplunkRum.getInstance().createRumOkHttpCallFactory(client))
                .baseUrl(endPoint)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGsonWithTypeAdapters())).build();
    }

    /**
     * WARNING: In most cases {@link #getOSRestAdapterWithHttpClient(OkHttpClient)} should be called instead.
     * Make sure that you have a good reason for using a {@link RetryCallAdapterFactory} before using this method.
     */
    public Retrofit getOSRestAdapterWithRetryAdapter(OkHttpClient client, RetryPolicy retryPolicy) {
        // Retrofit uses the first call adapter factory that accepts a return type. RxJava2 types
        // are therefore claimed before RetryCallAdapterFactory is asked.
        return new Retrofit.Builder()
                .callFactory(SplunkRum.getInstance().createRumOkHttpCallFactory(client))
                .baseUrl(mSettingsHelper.getOneStoreApiServerAddress())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RetryCallAdapterFactory.Companion.create(retryPolicy))
                .addConverterFactory(GsonConverterFactory.create(getGsonWithTypeAdapters())).build();
    }

    /**
     * Builds a new Gson on every call. Each map entry applies to exactly its key class. An empty
     * map gives a Gson with no custom adapters, and HTML escaping stays on here, unlike
     * BASIC_GSON.
     */
    private Gson getGsonWithTypeAdapters() {
        GsonBuilder toolbox = new GsonBuilder();
        for (Map.Entry<Class<?>, JsonDeserializer> entry : adapters.entrySet()) {
            // registerTypeAdapter takes Object, so an entry that also implements JsonSerializer is
            // used for writing as well as reading.
            toolbox.registerTypeAdapter(entry.getKey(),entry.getValue());
        }
        return toolbox.create();
    }
}
