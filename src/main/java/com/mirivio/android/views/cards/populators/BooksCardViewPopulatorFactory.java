/*
 * Creates CardPopulator objects that combine a per-call activity and uri with populators and
 * populator factories drawn from twelve providers. The providers are checked once, when this
 * factory is built. create then asks every provider for its value, checks each result, and passes
 * them in order to the CardPopulator constructor whose first two parameters are an activity and a
 * uri. Any null argument fails at once with a NullPointerException carrying that argument's index.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class BooksCardViewPopulatorFactory {
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;

  private final Provider<TitlePopulator> titlePopulatorProvider;

  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<NarratorPopulator> narratorPopulatorProvider;

  private final Provider<ItemCountPopulator> itemCountPopulatorProvider;

  private final Provider<MarkAsFinishedPopulator> markAsFinishedPopulatorProvider;

  private final Provider<BaseCardViewOptionsFactory> baseCardViewOptionsFactoryProvider;

  private final Provider<ContentSourcePopulator> contentSourcePopulatorProvider;

  private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;

  private final Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider;

  private final Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider;

  private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;

  public BooksCardViewPopulatorFactory(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<ItemCountPopulator> itemCountPopulatorProvider,
      Provider<MarkAsFinishedPopulator> markAsFinishedPopulatorProvider,
      Provider<BaseCardViewOptionsFactory> baseCardViewOptionsFactoryProvider,
      Provider<ContentSourcePopulator> contentSourcePopulatorProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider,
      Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider,
      Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider) {
    // Indexes at construction run from 1 to 12 in parameter order, so the message identifies the
    // provider; for example, index 2 means titlePopulatorProvider was null.
    this.itemViewPopulatorFactoryProvider =
        checkNotNull(itemViewPopulatorFactoryProvider, 1);
    this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
    this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 3);
    this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 4);
    this.itemCountPopulatorProvider = checkNotNull(itemCountPopulatorProvider, 5);
    this.markAsFinishedPopulatorProvider = checkNotNull(markAsFinishedPopulatorProvider, 6);
    this.baseCardViewOptionsFactoryProvider = checkNotNull(baseCardViewOptionsFactoryProvider, 7);
    this.contentSourcePopulatorProvider = checkNotNull(contentSourcePopulatorProvider, 8);
    this.purchaseInfoPopulatorFactoryProvider =
        checkNotNull(purchaseInfoPopulatorFactoryProvider, 9);
    this.overDrivePopulatorFactoryProvider = checkNotNull(overDrivePopulatorFactoryProvider, 10);
    this.downloadInfoPopulatorFactoryProvider =
        checkNotNull(downloadInfoPopulatorFactoryProvider, 11);
    this.readingStatusPopulatorFactoryProvider =
        checkNotNull(readingStatusPopulatorFactoryProvider, 12);
  }

  /**
   * Calls every provider again on each create, so whether cards share populator objects depends on
   * what each provider returns. The uri is the only unchecked argument and may be null. Index 2 is
   * left for it, and provider values are numbered 3 to 14, so titlePopulator, reported as 2 when
   * this factory is built, is reported as 4 here. The argument order must match that CardPopulator
   * constructor.
   */
  public CardPopulator create(Activity activity, String uri) {
    return new CardPopulator(
        checkNotNull(activity, 1),
        uri,
        checkNotNull(itemViewPopulatorFactoryProvider.get(), 3),
        checkNotNull(titlePopulatorProvider.get(), 4),
        checkNotNull(authorPopulatorFactoryProvider.get(), 5),
        checkNotNull(narratorPopulatorProvider.get(), 6),
        checkNotNull(itemCountPopulatorProvider.get(), 7),
        checkNotNull(markAsFinishedPopulatorProvider.get(), 8),
        checkNotNull(baseCardViewOptionsFactoryProvider.get(), 9),
        checkNotNull(contentSourcePopulatorProvider.get(), 10),
        checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 11),
        checkNotNull(overDrivePopulatorFactoryProvider.get(), 12),
        checkNotNull(downloadInfoPopulatorFactoryProvider.get(), 13),
        checkNotNull(readingStatusPopulatorFactoryProvider.get(), 14));
  }

  /**
   * Returns its argument so it can wrap values inline in assignments and constructor calls. The
   * index appears only in the exception message.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}
