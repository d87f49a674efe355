// Stand-in for the Taplytics SDK (not served): only the members this app calls.
package com.taplytics.sdk;

public interface TaplyticsResetUserListener {
    void finishedResettingUser();
}
