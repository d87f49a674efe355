package com.evdenor.manager;

/**
 * Told when the push SDK finished configuring, with the error if it failed (null otherwise).
 * (Stands in for the SDK's type, which the tree lacks.)
 */
public interface PIOConfigurationListener {
    void onSDKConfigured(Exception e);
}
