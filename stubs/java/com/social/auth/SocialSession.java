// Stand-in for com.social.auth (not served): only the members this app calls.
package com.social.auth;

public interface SocialSession {
    boolean isLoggedIn(boolean refresh);

    String getUserName();
}
