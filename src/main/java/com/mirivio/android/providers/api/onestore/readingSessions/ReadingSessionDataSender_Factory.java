/*
 * Assembles a ReadingSessionDataSender for Dagger from seven dependencies: a unique-id source,
 * entitlements, the store API, the reading-session DAO, a connection utility, a
 * ReadingSessionHelper and a coroutine context. Each dependency is held as a Provider and only
 * resolved when get() runs, which then passes the values to newInstance in constructor order.
 * create() builds the factory from the providers, and newInstance lets a caller build the sender
 * with values already in hand. This class keeps no sender between calls.
 */
package com.mirivio.android.providers.api.onestore.readingSessions;

import com.mirivio.android.db.ReadingSessionDataDao;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReadingSessionDataSender_Factory implements Factory<ReadingSessionDataSender> {
  private final Provider<UniqueIdProvider> idProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<ReadingSessionDataDao> readingSessionDataDbProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  // Resolving this provider may itself construct a ReadingSessionHelper along with that helper's
  // own dependencies.
  private final Provider<ReadingSessionHelper> readingSessionHelperProvider;

  // Supplies the CoroutineContext that the sender receives as dispatcherIO; which context that is
  // depends on the binding, not on this class.
  private final Provider<CoroutineContext> dispatcherIOProvider;

  public ReadingSessionDataSender_Factory(Provider<UniqueIdProvider> idProvider,
      Provider<EntitlementsProvider> entitlementsProvider, Provider<OneStore> oneStoreProvider,
      Provider<ReadingSessionDataDao> readingSessionDataDbProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<ReadingSessionHelper> readingSessionHelperProvider,
      Provider<CoroutineContext> dispatcherIOProvider) {
    this.idProvider = idProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.oneStoreProvider = oneStoreProvider;
    this.readingSessionDataDbProvider = readingSessionDataDbProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.readingSessionHelperProvider = readingSessionHelperProvider;
    this.dispatcherIOProvider = dispatcherIOProvider;
  }

  @Override
  public ReadingSessionDataSender get() {
    // All seven providers are resolved left to right on every call, so each get() builds a new
    // sender from freshly requested dependencies.
    return newInstance(idProvider.get(), entitlementsProvider.get(), oneStoreProvider.get(), readingSessionDataDbProvider.get(), connectionUtilProvider.get(), readingSessionHelperProvider.get(), dispatcherIOProvider.get());
  }

  public static ReadingSessionDataSender_Factory create(Provider<UniqueIdProvider> idProvider,
      Provider<EntitlementsProvider> entitlementsProvider, Provider<OneStore> oneStoreProvider,
      Provider<ReadingSessionDataDao> readingSessionDataDbProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<ReadingSessionHelper> readingSessionHelperProvider,
      Provider<CoroutineContext> dispatcherIOProvider) {
    return new ReadingSessionDataSender_Factory(idProvider, entitlementsProvider, oneStoreProvider, readingSessionDataDbProvider, connectionUtilProvider, readingSessionHelperProvider, dispatcherIOProvider);
  }

  public static ReadingSessionDataSender newInstance(UniqueIdProvider idProvider,
      EntitlementsProvider entitlementsProvider, OneStore oneStore,
      ReadingSessionDataDao readingSessionDataDb, ConnectionUtil connectionUtil,
      ReadingSessionHelper readingSessionHelper, CoroutineContext dispatcherIO) {
    return new ReadingSessionDataSender(idProvider, entitlementsProvider, oneStore, readingSessionDataDb, connectionUtil, readingSessionHelper, dispatcherIO);
  }
}
