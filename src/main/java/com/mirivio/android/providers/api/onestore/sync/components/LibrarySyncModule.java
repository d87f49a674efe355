/*
 * Dagger module that builds the library sync collaborators, with each @Provides method returning a
 * new object on every call. It carries two flags that are fixed when the module is constructed.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;

import dagger.Module;
import dagger.Provides;

import java.util.Set;

@Module
public class LibrarySyncModule {
    /**
     * Read only by handler(), which passes it to the post-tasks handler.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final boolean mIgnorePreviousSyncTime;
    /**
     * Read only by notifier(), which passes it to the notifier.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final boolean mAllowNotifications;

    /**
     * Package-private, so only code in this package can create the module and choose the flags.
     */
    LibrarySyncModule(boolean ignorePreviousSyncTime, boolean allowNotifications) {
        mIgnorePreviousSyncTime = ignorePreviousSyncTime;
        mAllowNotifications = allowNotifications;
    }

    /**
     * The bridge comes back with its injected fields unset; they are filled later, when startSync
     * injects it.
     */
    @Provides LibrarySyncBridge bridge() {return new LibrarySyncBridge();}
    @Provides LibrarySyncPageFetcher fetcher() {return new LibrarySyncPageFetcher();}
    /**
     * The event collectors arrive as the set of update listeners and are passed on to the updater
     * unchanged.
     */
    @Provides LibrarySyncUpdater updater(Set<LibrarySyncUpdateListener> eventCollectors) {
        return new LibrarySyncUpdater(eventCollectors);
    }
    @Provides LibrarySyncNotifier notifier() {return new LibrarySyncNotifier(mAllowNotifications);}
    @Provides LibrarySyncErrorsCounter counter() {return new LibrarySyncErrorsCounter();}
    @Provides LibrarySyncPageParser parser() {return new LibrarySyncPageParser();}
    @Provides LibrarySyncPageProcessor processor() {return new LibrarySyncPageProcessor();}
    @Provides LibrarySyncPostTasksHandler handler() {
        return new LibrarySyncPostTasksHandler(mIgnorePreviousSyncTime);
    }
    @Provides LibrarySyncStatsAccumulator accumulator() {return new LibrarySyncStatsAccumulator();}
    @Provides LibrarySyncTokenMaintainer token() {return new LibrarySyncTokenMaintainer();}

}
