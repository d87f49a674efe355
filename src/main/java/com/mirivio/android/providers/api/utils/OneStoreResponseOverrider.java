/*
 * Acts as an OkHttp interceptor that can replace the body of selected responses with JSON read
 * from local files, but only when the debug preference for overriding API responses is on. After
 * the real request completes, the request path is checked against four patterns in a fixed order.
 * The first match whose override file exists in the override directory has its body swapped for
 * that file's text, typed as application/json. Unmatched requests, and matches with no file, pass
 * through unchanged.
 */
package com.mirivio.android.providers.api.utils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.debug.screens.OneStoreResponseOverrideDebugOptionsPage;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("ConstantConditions")
public final class OneStoreResponseOverrider implements Interceptor {
    private static final String JSON = "application/json";
    private static final String TAG = "OneStoreResponseOverrider";

    /**
     * Paths are matched in full with matches(), so ".*" stands for any run of characters,
     * including slashes. For example, /v1/products/books/123/access matches BOOKS_ACCESS_PATH, and
     * the query string is never part of the match.
     */
    public static final String LIBRARY_SYNC_PATH = "/v1/library/sync";
    public static final String BOOKS_ACCESS_PATH = "/v1/products/books/.*/access";
    public static final String FEATURED_LIST_PATH = "/v1/products/featured/.*";
    public static final String RECOMMENDATIONS_PATH = "/v1/user/recommendations";

    private static final Pattern LIBRARY_SYNC_PATH_PATTERN = Pattern.compile(LIBRARY_SYNC_PATH);
    private static final Pattern BOOKS_ACCESS_PATH_PATTERN = Pattern.compile(BOOKS_ACCESS_PATH);
    private static final Pattern FEATURED_LIST_PATH_PATTERN = Pattern.compile(FEATURED_LIST_PATH);
    private static final Pattern RECOMMENDATIONS_PATH_PATTERN = Pattern.compile(RECOMMENDATIONS_PATH);

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // The request is always sent on first. An override replaces only the body, while
        // newBuilder keeps the real status code and headers.
        Response response = chain.proceed(request);
        // Only the first matching branch applies, so a path that matches two patterns uses the
        // earlier one.
        if (shouldOverrideLibrarySyncResponse(request)) {
            response = overrideLibrarySyncResponse(response);
        } else if (shouldOverrideAccessResponse(request)) {
            response = overrideAccessResponse(response);
        } else if (shouldOverrideFeaturedListResponse(request)) {
            response = overrideFeaturedListResponse(response);
        } else if (shouldOverrideRecommendationsResponse(request)) {
            response = overrideRecommendationsResponse(response);
        }
        return response;
    }

    private boolean shouldOverrideRecommendationsResponse(Request request) {
        return shouldOverrideResponse(request, RECOMMENDATIONS_PATH_PATTERN, "recos.json");
    }

    private boolean shouldOverrideLibrarySyncResponse(Request request) {
        return shouldOverrideResponse(request, LIBRARY_SYNC_PATH_PATTERN, "sync_override.json");
    }

    private boolean shouldOverrideAccessResponse(Request request) {
        return shouldOverrideResponse(request, BOOKS_ACCESS_PATH_PATTERN, "access.json");
    }

    private boolean shouldOverrideFeaturedListResponse(Request request) {
        return shouldOverrideResponse(request, FEATURED_LIST_PATH_PATTERN, "featured_list.json");
    }

    private boolean shouldOverrideResponse(Request request, Pattern pattern, String responseFileName) {
        // Because of short-circuit evaluation, the file system is checked only when the debug flag
        // is on and the path matches.
        return Application.getAppComponent().debugPrefs().shouldOverrideApiResponses() &&
                pattern.matcher(request.url().url().getPath()).matches() &&
                exists(responseFileName);
    }

    private Response overrideLibrarySyncResponse(Response response) {
        return overrideResponse(response, "sync_override.json");
    }

    private Response overrideAccessResponse(Response response) {
        return overrideResponse(response, "access.json");
    }

    private Response overrideFeaturedListResponse(Response response) {
        return overrideResponse(response, "featured_list.json");
    }

    private Response overrideRecommendationsResponse(Response response) {
        return overrideResponse(response, "recos.json");
    }

    private Response overrideResponse(Response response, String responseFileName) {
        Response overridden = response.newBuilder()
                .body(ResponseBody.create(MediaType.parse(JSON), getFile(responseFileName)))
                .build();
        // The original body is closed after the new one is built, releasing its resources since
        // its content is never read.
        response.body().close();
        return overridden;
    }

    private boolean exists(String responseFileName) {
        return new File(OneStoreResponseOverrideDebugOptionsPage.OVERRIDE_FILES_DIR, responseFileName).exists();
    }

    private String getFile(String responseFileName) {
        File responseFile = new File(OneStoreResponseOverrideDebugOptionsPage.OVERRIDE_FILES_DIR, responseFileName);
        try {
            return Application.getAppComponent().fileUtil().readFileIntoStringBuilder(responseFile, 0).toString();
        } catch (IOException e) {
            Log.e(TAG, "Error while reading library sync override file", e);
            // A read failure is logged and produces an empty body in place of the server's
            // response.
            return "";
        }
    }
}
