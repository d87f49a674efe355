package com.mirivio.android.providers.bitly;

/**
 * Link shortening for shared store links. The tree configures no shortening service (no account
 * or access token), so links are shared in full: shortenUrl hands back the URL it was given.
 */
public final class Bitly {

    private static final Bitly INSTANCE = new Bitly();

    private Bitly() {
    }

    public static Bitly getInstance() {
        return INSTANCE;
    }

    public String shortenUrl(String url) {
        return url;
    }
}
