/*
 * Dagger factory for AvailableSubscriptionResponseAdapter. Its single enum constant serves as the
 * factory, and each get call builds a new adapter.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public enum AvailableSubscriptionResponseAdapter_Factory implements Factory<AvailableSubscriptionResponseAdapter> {
    INSTANCE;

    @Override
    public AvailableSubscriptionResponseAdapter get() {
        return new AvailableSubscriptionResponseAdapter();
    }

    public static Factory<AvailableSubscriptionResponseAdapter> create() {
        return INSTANCE;
    }
}
