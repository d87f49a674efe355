/*
 * Session manager whose account add, remove and switch hooks do nothing. It works out whether a
 * user switch moves to a different user, and it tells its session delegate after a logout.
 */
package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.content.User;

class RakutenSessionManager extends SessionManager {
    @Override
    protected void addAccount(User user) {
    }

    @Override
    protected void removeAccount(User user) {
    }

    @Override
    protected void switchAccounts(User currentUser, User newUser) {
    }

    @Override
    public void switchUser(User newUser, boolean clearUserData) {
        final User currentUser = Application.getAppComponent().userProvider().getUser();
        // The flag is true only when the user IDs differ. For example, switching from ID "a" to
        // "a" passes false. The current user and its ID must be non-null here.
        final boolean isNewUserLoggedIn = !currentUser.getUserID().equals(newUser.getUserID());
        switchUser(newUser, clearUserData, isNewUserLoggedIn);
    }

    @Override
    public void logout(SignOutOrigin signOutOrigin) {
        Log.i(RakutenSessionManager.class.getName(), "Logout.");

        // The base logout runs first, so the delegate hears of the logout only after the shared
        // sign-out steps finish.
        super.logout(signOutOrigin);

        mRakutenSessionDelegate.onLogout();
    }

}
