package com.mirivio.android.authenticator;

import com.mirivio.android.content.User;

/**
 * A sign-in screen told when the user has signed in.
 */
public interface LoginListener {
    void onFinishLogin(User user);
}
