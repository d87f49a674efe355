package com.valvilio.tech.mobile.analytics.core;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.valvilio.tech.mobile.analytics.core";
    public static final String BUILD_TYPE = "release";
    public static final String PROD_URL = "https://rat.rakuten.co.jp/";
    public static final String VERSION_NAME = "10.0.2";
    public static final boolean IS_PUBLIC = false;
}
