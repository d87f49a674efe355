/*
 * Supplies BookmarkProvider instances, with one shared factory object held in a lazily loaded
 * holder class. Each get() call builds a new provider and caches nothing.
 */
package com.mirivio.android.providers.BookmarkProvider;

import dagger.internal.Factory;

public final class BookmarkProvider_Factory implements Factory<BookmarkProvider> {
    @Override
    public BookmarkProvider get() {
        return newInstance();
    }

    public static BookmarkProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BookmarkProvider newInstance() {
        return new BookmarkProvider();
    }

    /**
     * The holder class is only initialised when create() first touches INSTANCE, and the JVM runs
     * class initialisation once.
     */
    private static abstract class InstanceHolder {
        private static final BookmarkProvider_Factory INSTANCE = new BookmarkProvider_Factory();
    }
}
