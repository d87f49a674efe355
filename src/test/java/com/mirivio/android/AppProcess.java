package com.mirivio.android;

/**
 * Robolectric keeps static fields from one test method to the next, where a device starts each run in a fresh
 * process: the app's once-per-process set-up (Application.init) then does not run for a later test's application,
 * whose preferences lack the affiliate that init stores and every store request sends. This stores it as init does.
 */
public final class AppProcess {
    private AppProcess() {
    }

    public static void restart() {
        if (Application.getAffiliate() == null) {
            Application.setAffiliate(Application.AFFILIATE);
        }
    }
}
