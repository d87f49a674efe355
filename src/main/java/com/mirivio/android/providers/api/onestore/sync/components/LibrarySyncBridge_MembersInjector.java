/*
 * Fills the eight injected fields of a LibrarySyncBridge. The constructor keeps one provider per
 * field, and injectMembers resolves each one and passes the result to a static setter that assigns
 * the field. The setters can also be called alone to set a single field. Five setters take the
 * value as Object and cast it to the field type, so a wrong object fails with ClassCastException
 * at run time instead of at compile time.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LibrarySyncBridge_MembersInjector
    implements MembersInjector<LibrarySyncBridge> {
  /**
   * One provider per injected field of the bridge, resolved only when injectMembers runs, so
   * building the injector constructs none of the collaborators.
   */
  private final Provider<LibrarySyncPageFetcher> mFetcherProvider;

  private final Provider<LibrarySyncUpdater> mUpdaterProvider;

  private final Provider<LibrarySyncPageProcessor> mProcessorProvider;

  private final Provider<LibrarySyncTokenMaintainer> mTokenMaintainerProvider;

  private final Provider<LibrarySyncNotifier> mNotifierProvider;

  private final Provider<LibrarySyncErrorsCounter> mErrorsCounterProvider;

  private final Provider<LibrarySyncPostTasksHandler> mPostTasksHandlerProvider;

  private final Provider<LibrarySyncConnectivityHandler> mConnectivityHandlerProvider;

  /**
   * Stores the providers without calling them or checking them for null.
   */
  public LibrarySyncBridge_MembersInjector(
      Provider<LibrarySyncPageFetcher> mFetcherProvider,
      Provider<LibrarySyncUpdater> mUpdaterProvider,
      Provider<LibrarySyncPageProcessor> mProcessorProvider,
      Provider<LibrarySyncTokenMaintainer> mTokenMaintainerProvider,
      Provider<LibrarySyncNotifier> mNotifierProvider,
      Provider<LibrarySyncErrorsCounter> mErrorsCounterProvider,
      Provider<LibrarySyncPostTasksHandler> mPostTasksHandlerProvider,
      Provider<LibrarySyncConnectivityHandler> mConnectivityHandlerProvider) {
    this.mFetcherProvider = mFetcherProvider;
    this.mUpdaterProvider = mUpdaterProvider;
    this.mProcessorProvider = mProcessorProvider;
    this.mTokenMaintainerProvider = mTokenMaintainerProvider;
    this.mNotifierProvider = mNotifierProvider;
    this.mErrorsCounterProvider = mErrorsCounterProvider;
    this.mPostTasksHandlerProvider = mPostTasksHandlerProvider;
    this.mConnectivityHandlerProvider = mConnectivityHandlerProvider;
  }

  @Override
  public void injectMembers(LibrarySyncBridge instance) {
    // Fields are filled in declaration order, so a provider that throws leaves the later fields of
    // the instance null. Each call resolves the providers again, so injecting twice may replace
    // the collaborators, depending on what the providers return.
    injectMFetcher(instance, mFetcherProvider.get());
    injectMUpdater(instance, mUpdaterProvider.get());
    injectMProcessor(instance, mProcessorProvider.get());
    injectMTokenMaintainer(instance, mTokenMaintainerProvider.get());
    injectMNotifier(instance, mNotifierProvider.get());
    injectMErrorsCounter(instance, mErrorsCounterProvider.get());
    injectMPostTasksHandler(instance, mPostTasksHandlerProvider.get());
    injectMConnectivityHandler(instance, mConnectivityHandlerProvider.get());
  }

  /**
   * Returns the injector typed as the MembersInjector interface, built from the same eight
   * providers.
   */
  public static MembersInjector<LibrarySyncBridge> create(
      Provider<LibrarySyncPageFetcher> mFetcherProvider,
      Provider<LibrarySyncUpdater> mUpdaterProvider,
      Provider<LibrarySyncPageProcessor> mProcessorProvider,
      Provider<LibrarySyncTokenMaintainer> mTokenMaintainerProvider,
      Provider<LibrarySyncNotifier> mNotifierProvider,
      Provider<LibrarySyncErrorsCounter> mErrorsCounterProvider,
      Provider<LibrarySyncPostTasksHandler> mPostTasksHandlerProvider,
      Provider<LibrarySyncConnectivityHandler> mConnectivityHandlerProvider) {
    return new LibrarySyncBridge_MembersInjector(mFetcherProvider, mUpdaterProvider, mProcessorProvider, mTokenMaintainerProvider, mNotifierProvider, mErrorsCounterProvider, mPostTasksHandlerProvider, mConnectivityHandlerProvider);
  }

  public static void injectMFetcher(LibrarySyncBridge instance,
      LibrarySyncPageFetcher mFetcher) {
    // Writes the package-private field directly with no null check; a null fetcher makes startSync
    // fail when it calls startFetchingPages.
    instance.mFetcher = mFetcher;
  }

  public static void injectMUpdater(LibrarySyncBridge instance, Object mUpdater) {
    // The cast is checked at run time: anything other than a LibrarySyncUpdater throws
    // ClassCastException, while null passes the cast and is stored.
    instance.mUpdater = (com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdater) mUpdater;
  }

  public static void injectMProcessor(LibrarySyncBridge instance,
      LibrarySyncPageProcessor mProcessor) {
    instance.mProcessor = mProcessor;
  }

  public static void injectMTokenMaintainer(LibrarySyncBridge instance,
      Object mTokenMaintainer) {
    instance.mTokenMaintainer = (com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTokenMaintainer) mTokenMaintainer;
  }

  public static void injectMNotifier(LibrarySyncBridge instance, Object mNotifier) {
    instance.mNotifier = (com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncNotifier) mNotifier;
  }

  public static void injectMErrorsCounter(LibrarySyncBridge instance, Object mErrorsCounter) {
    instance.mErrorsCounter = (com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncErrorsCounter) mErrorsCounter;
  }

  public static void injectMPostTasksHandler(LibrarySyncBridge instance,
      LibrarySyncPostTasksHandler mPostTasksHandler) {
    instance.mPostTasksHandler = mPostTasksHandler;
  }

  public static void injectMConnectivityHandler(LibrarySyncBridge instance,
      Object mConnectivityHandler) {
    // Same run-time cast as the other setters that take Object.
    instance.mConnectivityHandler = (com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncConnectivityHandler) mConnectivityHandler;
  }
}
