package com.mirivio.android.session;

/**
 * State of the running app session: the home layout it shows (navigation tiles).
 */
public class AppSession {

    public static final AppSession instance = new AppSession();

    private final HomeLayout homeLayout = HomeLayout.NAV_TILES;

    private AppSession() {
    }

    public HomeLayout getHomeLayout() {
        return homeLayout;
    }
}
