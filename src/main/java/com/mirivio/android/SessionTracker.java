package com.mirivio.android;

/**
 * Follows the user's way back through the screens of one session: how many times back was
 * pressed since the session began.
 */
public class SessionTracker {

    public static final SessionTracker INSTANCE = new SessionTracker();

    private int backNavigations;

    private SessionTracker() {
    }

    public synchronized void onNavigateBack() {
        backNavigations++;
    }
}
