package com.mirivio.android.social.facebook;

/**
 * A Facebook friend of the user: the friends' books request keys them by id and shows their name.
 */
public class FacebookUser {
    private final String name;

    public FacebookUser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
