/*
 * Builds the CardPopulator used for author cards. It combines two per-call values, the Activity
 * and the sort-type supplier, with three collaborators taken from injected providers at create
 * time. Every value is null-checked in constructor order. A failure raises a NullPointerException
 * naming its position, 1 to 5, in the CardPopulator constructor, so a missing binding is reported
 * at creation rather than during a later bind.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.util.Func0;

import javax.inject.Provider;

public final class AuthorTabPopulatorFactory {

    private final Provider authorPopulatorFactoryProvider;
    private final Provider itemCountPopulatorProvider;
    private final Provider authorIconPopulatorFactoryProvider;

    /**
     * Checks the three providers once, numbered 1 to 3 by parameter position, so a null provider
     * fails when this factory is built.
     */
    public AuthorTabPopulatorFactory(
            Provider authorPopulatorFactoryProvider,
            Provider itemCountPopulatorProvider,
            Provider authorIconPopulatorFactoryProvider) {
        this.authorPopulatorFactoryProvider = (Provider) checkNotNull(authorPopulatorFactoryProvider, 1);
        this.itemCountPopulatorProvider = (Provider) checkNotNull(itemCountPopulatorProvider, 2);
        this.authorIconPopulatorFactoryProvider = (Provider) checkNotNull(authorIconPopulatorFactoryProvider, 3);
    }

    /**
     * Resolves all three providers on every call, so whether populators share these collaborators
     * depends on the providers' scopes. The casts enforce the expected types, and a provider bound
     * to the wrong type throws ClassCastException.
     */
    public CardPopulator create(Activity activity, Func0 sortTypeProvider) {
        return new CardPopulator(
                (Activity) checkNotNull(activity, 1),
                (Func0) checkNotNull(sortTypeProvider, 2),
                (AuthorPopulatorFactory) checkNotNull((AuthorPopulatorFactory) this.authorPopulatorFactoryProvider.get(), 3),
                (ItemCountPopulator) checkNotNull((ItemCountPopulator) this.itemCountPopulatorProvider.get(), 4),
                (AuthorIconPopulatorFactory) checkNotNull((AuthorIconPopulatorFactory) this.authorIconPopulatorFactoryProvider.get(), 5)
        );
    }

    /**
     * Passes the reference through unchanged, or throws a NullPointerException that names the
     * argument index.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if(reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        } else {
            return reference;
        }
    }
}
