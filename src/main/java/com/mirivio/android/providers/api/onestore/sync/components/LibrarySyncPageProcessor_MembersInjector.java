/*
 * Dagger members injector that sets LibrarySyncPageProcessor's bridge, parser and stats
 * accumulator from their providers. injectMembers reads each provider once per call, bridge first,
 * and passes the values to static inject methods that assign the package-visible fields.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unused", "ALL"})
public final class LibrarySyncPageProcessor_MembersInjector implements MembersInjector<LibrarySyncPageProcessor> {
  private final Provider<LibrarySyncBridge> mBridgeProvider;
  private final Provider<LibrarySyncPageParser> mParserProvider;
  private final Provider<LibrarySyncStatsAccumulator> mStatsAccumulatorProvider;

  public LibrarySyncPageProcessor_MembersInjector(Provider<LibrarySyncBridge> mBridgeProvider,
      Provider<LibrarySyncPageParser> mParserProvider,
      Provider<LibrarySyncStatsAccumulator> mStatsAccumulatorProvider) {
    this.mBridgeProvider = mBridgeProvider;
    this.mParserProvider = mParserProvider;
    this.mStatsAccumulatorProvider = mStatsAccumulatorProvider;
  }

  @Override
  public void injectMembers(LibrarySyncPageProcessor instance) {
    // Each injection takes a fresh get() from each provider, so whether instances are shared
    // depends on how the providers are bound.
    injectMBridge(instance, mBridgeProvider.get());
    injectMParser(instance, mParserProvider.get());
    injectMStatsAccumulator(instance, mStatsAccumulatorProvider.get());
  }

  public static MembersInjector<LibrarySyncPageProcessor> create(Provider<LibrarySyncBridge> mBridgeProvider,
      Provider<LibrarySyncPageParser> mParserProvider,
      Provider<LibrarySyncStatsAccumulator> mStatsAccumulatorProvider) {
    // Only stores the providers; nothing is resolved until injectMembers runs.
    return new LibrarySyncPageProcessor_MembersInjector(mBridgeProvider, mParserProvider, mStatsAccumulatorProvider);
  }

  public static void injectMBridge(LibrarySyncPageProcessor instance, LibrarySyncBridge mBridge) {
    instance.mBridge = mBridge;
  }

  public static void injectMParser(LibrarySyncPageProcessor instance, LibrarySyncPageParser mParser) {
    instance.mParser = mParser;
  }

  public static void injectMStatsAccumulator(LibrarySyncPageProcessor instance, Object mStatsAccumulator) {
    // Accepts Object and casts to LibrarySyncStatsAccumulator, so a mismatched value throws
    // ClassCastException when injected rather than failing to compile.
    instance.mStatsAccumulator = (LibrarySyncStatsAccumulator) mStatsAccumulator;
  }
}
