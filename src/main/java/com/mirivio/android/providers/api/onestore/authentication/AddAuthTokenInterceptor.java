package com.mirivio.android.providers.api.onestore.authentication;

import androidx.annotation.NonNull;

import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the Authorization header of each request to the current user's header value (OAuth or
 * legacy, as GetAuthHeaderUseCase decides), replacing any value already there.
 */
public final class AddAuthTokenInterceptor implements Interceptor {
    private final GetAuthHeaderUseCase mGetAuthHeaderUseCase;

    @Inject
    public AddAuthTokenInterceptor(GetAuthHeaderUseCase getAuthHeaderUseCase) {
        mGetAuthHeaderUseCase = getAuthHeaderUseCase;
    }

    @Override
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request().newBuilder()
                .header("Authorization", mGetAuthHeaderUseCase.invoke())
                .build();
        return chain.proceed(request);
    }
}
