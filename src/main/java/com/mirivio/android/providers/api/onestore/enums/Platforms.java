package com.mirivio.android.providers.api.onestore.enums;

import java.util.Arrays;
import java.util.List;

/**
 * The "Platform" of a download url, in order of preference.
 */
public enum Platforms {
    Android,
    Generic;

    /**
     * The "DownloadUrlFilter" query value: the supported platforms, comma separated.
     */
    public static final String REQUEST_FILTER = "Android,Generic";

    public static List<Platforms> getSupportedPlatforms() {
        return Arrays.asList(Android, Generic);
    }
}
