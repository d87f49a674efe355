/*
 * Dagger factory that builds a new UnreadFilter on each get() call, using a FilterUtils pulled
 * from its provider; create and newInstance let component code make the factory or the filter
 * directly.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnreadFilter_Factory implements Factory<UnreadFilter> {
    private final Provider<FilterUtils> filterUtilsProvider;

    public UnreadFilter_Factory(Provider<FilterUtils> provider) {
        this.filterUtilsProvider = provider;
    }

    @Override
    public UnreadFilter get() {
        return newInstance(this.filterUtilsProvider.get());
    }

    public static UnreadFilter_Factory create(Provider<FilterUtils> provider) {
        return new UnreadFilter_Factory(provider);
    }

    /**
     * The argument is typed Object and cast, so anything other than a FilterUtils throws
     * ClassCastException.
     */
    public static UnreadFilter newInstance(Object filterUtils) {
        return new UnreadFilter((FilterUtils) filterUtils);
    }
}
