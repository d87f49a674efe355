package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.util.Action0;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts 423/424 HTTP status codes which require an invalid token to be re-fetched. On a 423 Response the user
 * profile is reloaded, on a 424 Response the configuration is updated; then the original request is retried with the
 * current config token.
 */
public class ConfigUpdatingInterceptor implements Interceptor {

    private static final int CONFIG_TOKEN_INVALID_CODE = 424;
    private static final int PROFILE_TOKEN_INVALID_CODE = 423;

    // If any status code is sent more than 10 times in a row, something is wrong and it should just quit
    private static final int RETRY_LIMIT = 10;

    /**
     * Maps each status code to the action that refreshes its token. Responses with any other code
     * pass through untouched.
     */
    private final Map<Integer, Action0> mCodesToActions = new HashMap<>(2);

    private final ConfigurationUpdater mConfigurationUpdater;
    private final ConfigurationApiTokenHandler mConfigurationApiTokenHandler;

    ConfigUpdatingInterceptor(ConfigurationUpdater configurationUpdater, UserProvider userProvider, ConfigurationApiTokenHandler configurationApiTokenHandler) {
        mConfigurationUpdater = configurationUpdater;
        mConfigurationApiTokenHandler = configurationApiTokenHandler;
        mCodesToActions.put(PROFILE_TOKEN_INVALID_CODE, () -> userProvider.loadProfileSynchronously(true));
        mCodesToActions.put(CONFIG_TOKEN_INVALID_CODE, () -> mConfigurationUpdater.updateConfiguration(true));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int retryCount = 0;

        Response response = chain.proceed(chain.request());
        // Retries are capped at RETRY_LIMIT, so at most 11 requests go out in total. Once the cap
        // is hit, the last 423 or 424 response is returned to the caller as is.
        while (mCodesToActions.containsKey(response.code()) && retryCount < RETRY_LIMIT) {
            // update local config/profile token
            mCodesToActions.get(response.code()).call();

            // Proceed with new token
            Request failedRequest = response.request();
            response.close();
            response = chain.proceed(updateConfigTokenInRequest(failedRequest));

            retryCount++;
        }
        return response;
    }

    /**
     * Only the token header changes; the method, URL and body are kept from the request that
     * failed.
     */
    private Request updateConfigTokenInRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        // header() replaces any existing value of that name, so the stale token is not sent
        // alongside the new one.
        builder.header("x-kobo-apitoken", mConfigurationApiTokenHandler.getConfigurationApiToken());
        return builder.build();
    }
}
