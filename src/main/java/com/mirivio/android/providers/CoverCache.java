package com.mirivio.android.providers;

/**
 * The cache of the covers shown on the recommendations page. The tree loads covers through its
 * cover views' own loader (views/coverview), so this cache is never filled: it reports itself
 * uninitialized, and callers load through their own tasks.
 */
public class CoverCache {

    private static final CoverCache INSTANCE = new CoverCache();

    private boolean initialized;

    public static CoverCache getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Whether covers are being loaded into the cache: never, as nothing fills it. */
    public boolean isBusy() {
        return false;
    }
}
