/*
 * Keeps the AccountManager entry for the app's account type in step with the user held by
 * UserProvider. For a logged-in user, initAccounts adds a missing account or restores a missing
 * password. Otherwise it rebuilds a User from the first stored account's user data. Accounts are
 * matched by name: the user's email or, when that is empty, DEFAULT_NAME. A listener then forces a
 * logout if the logged-in user's account disappears.
 */
package com.mirivio.android.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.SessionManager;

public abstract class AccountHelper {
    private static final String LOG_TAG = AccountHelper.class.getSimpleName();
    /**
     * Read from the app name resource when the class is initialised, so Application.getContext()
     * must already work before any member here is first used.
     */
    private static final String DEFAULT_NAME = Application.getContext().getString(R.string.app_name);

    //Used to restore the accounts if they are not present
    public static void initAccounts() {
        AccountManager accountManager = AccountManager.get(Application.getContext());
        Account[] accounts = accountManager.getAccountsByType(Authenticator.getAccountType(Application.getContext()));

        UserProvider userProvider = Application.getAppComponent().userProvider();
        User user = userProvider.getUser();
        if (isLoggedInUser(user)) {
            Account account = findUserAccount(user, accounts);
            if (account == null) {
                addAccount(user);
            } else {
                String password = accountManager.getPassword(account);
                // An existing account with no password gets the user key back; an existing
                // password is left untouched.
                if (password == null) {
                    accountManager.setPassword(account, user.getUserKey());
                }
            }
        } else {
            if (accounts.length > 0) {
                // Only the first account of the type is read; any others are ignored.
                Account account = accounts[0];

                // These keys must match those addAccount writes; a missing key yields null, which
                // flows into the User and the settings.
                String userID = accountManager.getUserData(account, "UserID");
                String userKey = accountManager.getUserData(account, "UserKey");
                String deviceId = accountManager.getUserData(account, "DEVICE_ID_KEY");
                String userLogingType = accountManager.getUserData(account, "LoginType");

                user = new User(userID, userKey, account.name, false, userLogingType);
                userProvider.setUser(user);
                // The reverse of addAccount, which copies the device id from settings into the
                // account.
                SettingsProvider.StringPrefs.SETTINGS_DEVICE_ID_KEY.put(deviceId);
            }
        }
        // The false last argument in addAccountsListener means the listener is not run at once
        // with the current accounts, only on later changes.
        addAccountsListener();
    }

    public static void addAccount(User user) {
        if (!isLoggedInUser(user)) {
            return;
        }
        String emailAddress = user.getEmailAddress();
        // An existing default-named account is updated in place, because addAccountExplicitly
        // returns false when an account with that name already exists.
        if (emailAddress.isEmpty()) {
            emailAddress = DEFAULT_NAME;
        }
        String accountType = Authenticator.getAccountType(Application.getContext());
        String userKey = user.getUserKey();
        Account account = new Account(emailAddress, accountType);

        Bundle userData = new Bundle();
        userData.putString("UserID", user.getUserID());
        userData.putString("UserKey", user.getUserKey());
        // Stores the raw email, which may be empty, while the account name falls back to
        // DEFAULT_NAME.
        userData.putString("EmailAddress", user.getEmailAddress());
        userData.putString("LoginType", user.getUserLoginType());
        userData.putString("DEVICE_ID_KEY", SettingsProvider.StringPrefs.SETTINGS_DEVICE_ID_KEY.get());

        try {
            AccountManager accountManager = AccountManager.get(Application.getContext());
            // If an email-named account already exists, addAccountExplicitly returns false and
            // nothing is updated, so its old password and data stay.
            if (!accountManager.addAccountExplicitly(account, userKey, userData)
                    && user.getEmailAddress().isEmpty()) {
                accountManager.setPassword(account, userKey);
                for (String key : userData.keySet()) {
                    accountManager.setUserData(account, key, userData.getString(key));
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "problem adding account", e);
        }

    }

    public static void removeAccount(User user) {
        // Unlike addAccount, this needs only a non-null, non-anonymous user, not a successful
        // login.
        if (user != null && !user.isAnonymous()) {
            String emailAddress = user.getEmailAddress();
            if(emailAddress.isEmpty()) {
                emailAddress = DEFAULT_NAME;
            }
            String accountType = Authenticator.getAccountType(Application.getContext());
            Account account = new Account(emailAddress, accountType);
            AccountManager accountManager = AccountManager.get(Application.getContext());
            // removeAccount with a null callback and handler is asynchronous, so the account may
            // still exist when this method returns.
            accountManager.clearPassword(account);
            accountManager.removeAccount(account, null, null);
        }
    }

    static boolean doesKoboAccountExist() {
        AccountManager accManager = AccountManager.get(Application.getContext());

        String accountType = Authenticator.getAccountType(Application.getContext());
        Account acc[] = accManager.getAccountsByType(accountType);
        return acc.length > 0;
    }

    public static boolean doUsersHaveSameAccountKey(User userA, User userB) {
        // Case-insensitive; a null or empty email on either side gives false, so two users without
        // email never match, although both map to the DEFAULT_NAME account.
        return (userA != null && userB != null &&
                !TextUtils.isEmpty(userA.getEmailAddress()) && !TextUtils.isEmpty(userB.getEmailAddress()) &&
                userA.getEmailAddress().equalsIgnoreCase(userB.getEmailAddress()));
    }

    private static boolean isLoggedInUser(User user) {
        return user != null && !user.isAnonymous() && user.loggedInSuccessfully();
    }

    private static Account findUserAccount(User user, Account[] accounts) {
        String emailAddress = user.getEmailAddress();
        // Unlike addAccount, a null email also falls back to DEFAULT_NAME; the name match is
        // case-sensitive.
        if (emailAddress == null || emailAddress.isEmpty()) {
            emailAddress = DEFAULT_NAME;
        }
        //doing a linear look up but list should be small enough that any optimization wouldn't be
        //worth the effort
        for (Account account : accounts) {
            if (account.name.equals(emailAddress)) {
                return account;
            }
        }
        return null;
    }

    private static void addAccountsListener() {
        // The null handler runs the callback on the main thread; the current user is read on each
        // callback.
        AccountManager.get(Application.getContext()).addOnAccountsUpdatedListener(accounts -> {
            User user = Application.getAppComponent().userProvider().getUser();
            if (isLoggedInUser(user) && findUserAccount(user, accounts) == null) {
                //Account was removed and user is still logged in, need to force a log out
                Application.getAppComponent().activitiesManager().finishAllActivities();
                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        SessionManager.getInstance().logout(SignOutOrigin.Accounts);
                    }
                }.submit();
            }
        }, null, false);
    }


    //Removes the existing account when the user has no email address
    private static void removeAccountIfEmptyEmail(User user) {
        // Checks only that some account of the type exists; removeAccount then targets the
        // DEFAULT_NAME account.
        if (user.getEmailAddress().isEmpty() && AccountHelper.doesKoboAccountExist()) {
            AccountHelper.removeAccount(user);
        }
    }
}
