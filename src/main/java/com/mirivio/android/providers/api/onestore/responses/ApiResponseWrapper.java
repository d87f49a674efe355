package com.mirivio.android.providers.api.onestore.responses;

/**
 * The data of a store request together with whether the request succeeded, so an empty result can
 * be told apart from a failed one.
 */
public class ApiResponseWrapper<T> {
    public final T data;
    public final boolean isSuccessful;

    public ApiResponseWrapper(T data, boolean isSuccessful) {
        this.data = data;
        this.isSuccessful = isSuccessful;
    }
}
