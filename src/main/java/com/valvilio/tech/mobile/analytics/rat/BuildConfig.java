package com.valvilio.tech.mobile.analytics.rat;

/**
 * Build specific configuration and constants.
 */
public final class BuildConfig {

    /**
     * @return true or false depending on the build type for this module.
     */
    public static final boolean DEBUG = false;

    /**
     * @return the library package name.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.valvilio.tech.mobile.analytics.rat";

    /**
     * @return the build type name for this module.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * @return the endpoint URL.
     */
    public static final String PROD_URL = "https://rat.rakuten.co.jp/";

    /**
     * @return the version name.
     */
    public static final String VERSION_NAME = "10.0.2";

    /**
     * @return true if a public build, false if a private build.
     */
    public static final boolean IS_PUBLIC = false;
}
