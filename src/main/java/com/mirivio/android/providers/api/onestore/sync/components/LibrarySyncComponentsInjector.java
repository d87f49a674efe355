/*
 * Declares one member-injection overload per library sync class under the @PerSync scope; Java
 * picks the overload by the target's compile-time type.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

@PerSync
public interface LibrarySyncComponentsInjector {
    void inject(LibrarySyncTask target);

    void inject(LibrarySyncPageParser target);

    void inject(LibrarySyncPageFetcher target);

    void inject(LibrarySyncPageProcessor target);

    void inject(LibrarySyncBridge target);

    void inject(LibrarySyncPostTasksHandler target);

}
