/*
 * Builds a CardPopulator from an Activity and a close-click callback, with seven providers for the
 * item view, title, book selector and overlay, reading status, content source, author and narrator
 * parts. The providers are null-checked once at construction. create() checks both of its own
 * arguments and every provider result, then passes them all in order to a CardPopulator
 * constructor that takes the callback where CurrentReadsPopulatorFactory passes a shelf name.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.util.Func1;

import javax.inject.Provider;

public final class CustomShelvesPopulatorFactory {
    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<TitlePopulator> titlePopulatorProvider;
    private final Provider<BookSelectorAndOverlayPopulatorFactory> bookSelectorAndOverlayPopulatorFactoryProvider;
    private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;
    private final Provider<ContentSourcePopulator> contentSourcePopulatorProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<NarratorPopulator> narratorPopulatorProvider;

    public CustomShelvesPopulatorFactory(
            Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
            Provider<TitlePopulator> titlePopulatorProvider,
            Provider<BookSelectorAndOverlayPopulatorFactory> bookSelectorAndOverlayPopulatorFactoryProvider,
            Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider,
            Provider<ContentSourcePopulator> contentSourcePopulatorProvider,
            Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
            Provider<NarratorPopulator> narratorPopulatorProvider

    ) {
        // Indexes 1 to 7 follow the constructor's parameter order; for example, a null
        // narratorPopulatorProvider reports 7.
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 1);
        this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
        this.bookSelectorAndOverlayPopulatorFactoryProvider = checkNotNull(bookSelectorAndOverlayPopulatorFactoryProvider, 3);
        this.readingStatusPopulatorFactoryProvider = checkNotNull(readingStatusPopulatorFactoryProvider, 4);
        this.contentSourcePopulatorProvider = checkNotNull(contentSourcePopulatorProvider, 5);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 6);
        this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 7);
    }

    public CardPopulator create(
            Activity activity,
            Func1<String, Boolean> onCloseClickListener
    ) {
        // Both caller arguments are checked here, unlike in CurrentReadsPopulatorFactory.create.
        // Java evaluates arguments left to right, so a null activity or onCloseClickListener fails
        // with index 1 or 2 before any provider is asked. Provider results follow as indexes 3 to
        // 9.
        return new CardPopulator(
                checkNotNull(activity, 1),
                checkNotNull(onCloseClickListener, 2),
                checkNotNull(itemViewPopulatorFactoryProvider.get(), 3),
                checkNotNull(titlePopulatorProvider.get(), 4),
                checkNotNull(bookSelectorAndOverlayPopulatorFactoryProvider.get(), 5),
                checkNotNull(readingStatusPopulatorFactoryProvider.get(), 6),
                checkNotNull(contentSourcePopulatorProvider.get(), 7),
                checkNotNull(authorPopulatorFactoryProvider.get(), 8),
                checkNotNull(narratorPopulatorProvider.get(), 9)
        );
    }

    /**
     * Returns the reference when it is non-null, so it fits inline; otherwise it throws a
     * NullPointerException whose message ends with the argument index.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }

}
