/*
 * Declares session hooks for startup, account setup, login, logout and clearing local data. The
 * empty implementation does nothing in each callback.
 */
package com.mirivio.android.rakuten;

import com.mirivio.android.content.User;

public interface IRakutenSessionDelegate {

    User getUserOnStartup();

    void onStartupSuccess();

    void initAccounts();
    
    void logout();

    void onLogin();
    void onLogout();
    
    void clearLocalData();

    class EmptySessionDelegate implements IRakutenSessionDelegate {
        @Override
        public User getUserOnStartup() {
            // Supplies no startup user, so callers must handle a null user.
            return null;
        }

        @Override
        public void onStartupSuccess() {

        }

        @Override
        public void initAccounts() {
            
        }

        @Override
        public void logout() {

        }

        @Override
        public void onLogin() {

        }

        @Override
        public void onLogout() {

        }

        @Override
        public void clearLocalData() {

        }
    }
}
