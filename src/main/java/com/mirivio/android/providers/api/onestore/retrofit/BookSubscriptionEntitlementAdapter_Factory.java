/*
 * Dagger-style factory that holds Providers for the two constructor dependencies. Each get() pulls
 * one of each and builds a new BookSubscriptionEntitlementAdapter.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookSubscriptionEntitlementAdapter_Factory implements Factory<BookSubscriptionEntitlementAdapter> {
    private final Provider<PeriodAdapter> periodAdapterProvider;
    private final Provider<ReadingStateAdapter> readingStateAdapterProvider;

    public BookSubscriptionEntitlementAdapter_Factory(Provider<PeriodAdapter> periodAdapterProvider, Provider<ReadingStateAdapter> readingStateAdapterProvider) {
        this.periodAdapterProvider = periodAdapterProvider;
        this.readingStateAdapterProvider = readingStateAdapterProvider;
    }

    @Override
    public BookSubscriptionEntitlementAdapter get() {
        // The arguments are passed in constructor order, period adapter first and reading-state
        // adapter second.
        return newInstance(periodAdapterProvider.get(), readingStateAdapterProvider.get());
    }

    public static BookSubscriptionEntitlementAdapter_Factory create(Provider<PeriodAdapter> periodAdapterProvider, Provider<ReadingStateAdapter> readingStateAdapterProvider){
        return new BookSubscriptionEntitlementAdapter_Factory(periodAdapterProvider, readingStateAdapterProvider);
    }

    /**
     * Both parameters are typed Object and cast inside the method. Swapping them or passing other
     * types fails with ClassCastException.
     */
    public static BookSubscriptionEntitlementAdapter newInstance(Object periodAdapter, Object readingStateAdapter){
        return new BookSubscriptionEntitlementAdapter((PeriodAdapter) periodAdapter, (ReadingStateAdapter) readingStateAdapter);
    }
}
