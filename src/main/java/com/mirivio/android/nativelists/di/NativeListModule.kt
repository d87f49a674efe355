/*
 * Chooses, for each native list type, the data source, card populator and presenter that a native
 * list screen gets. A fragment builds the module with itself and its list type and hands it to the
 * subcomponent builder. provideNativeListPresenter takes a NativeListDataSource, the type that
 * provideNativeListDataSource returns. None of the three when expressions has an else branch, so
 * each must cover every NativeListTypes value, and adding a type without a branch here fails to
 * compile.
 */
package com.mirivio.android.nativelists.di

import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.NativeListDataSource
import com.mirivio.android.nativelists.NativeListPresenter
import com.mirivio.android.nativelists.freebooks.FreeBooksDataSource
import com.mirivio.android.nativelists.freebooks.FreeBooksNativeListPresenter
import com.mirivio.android.nativelists.koboplus.KoboPlusDataSource
import com.mirivio.android.nativelists.koboplus.KoboPlusNativeListPresenter
import com.mirivio.android.nativelists.koboplus.audiobooks.KoboPlusAudiobookDataSource
import com.mirivio.android.nativelists.koboplus.audiobooks.KoboPlusAudiobookNativeListPresenter
import com.mirivio.android.nativelists.koboplus.ebooks.KoboPlusEbooksNativeListDataSource
import com.mirivio.android.nativelists.koboplus.ebooks.KoboPlusEbooksNativeListPresenter
import com.mirivio.android.nativelists.wishlist.WishlistDataSource
import com.mirivio.android.nativelists.wishlist.WishlistNativeListPresenter
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.storecategories.CategoriesProvider
import com.mirivio.android.views.cards.populators.CardPopulator
import com.mirivio.android.views.cards.populators.KoboPlusBooksNativeListPopulatorFactory
import com.mirivio.android.views.cards.populators.StoreBooksNativeListPopulatorFactory
import com.mirivio.android.views.cards.populators.WishlistNativeListPopulatorFactory

/**
 * fragment supplies the Activity for the populator factories and is the host every presenter is
 * built around; listType alone picks the branch in each provider below.
 */
class NativeListModule(private val fragment: AbstractNativeListFragment, private val listType: NativeListTypes) {

    /**
     * FREE_BOOKS and the three Kobo Plus types read through the live content provider and the
     * categories provider. Only WISHLIST uses OneStore, so in each branch some of the parameters
     * go unused.
     */
    fun provideNativeListDataSource(
        saxLiveContentProvider: SaxLiveContentProvider,
        categoriesProvider: CategoriesProvider,
        oneStore: OneStore
    ): NativeListDataSource = when (listType) {
        NativeListTypes.FREE_BOOKS -> FreeBooksDataSource(saxLiveContentProvider, categoriesProvider)
        NativeListTypes.WISHLIST -> WishlistDataSource(oneStore)
        NativeListTypes.KOBO_PLUS -> KoboPlusDataSource(saxLiveContentProvider, categoriesProvider)
        NativeListTypes.KOBO_PLUS_EBOOKS -> KoboPlusEbooksNativeListDataSource(saxLiveContentProvider, categoriesProvider)
        NativeListTypes.KOBO_PLUS_AUDIO_BOOKS -> KoboPlusAudiobookDataSource(saxLiveContentProvider, categoriesProvider)
    }

    /**
     * All three Kobo Plus types go to the same factory with the same argument, so their cards are
     * built the same way; the store factory serves only FREE_BOOKS.
     */
    fun provideCardPopulator(
        storeBooksNativeCardPopulator: StoreBooksNativeListPopulatorFactory,
        wishlistBooksNativeCardPopulator: WishlistNativeListPopulatorFactory,
        koboPlusCardPopulator: KoboPlusBooksNativeListPopulatorFactory
    ): CardPopulator = when (listType) {
        NativeListTypes.FREE_BOOKS -> storeBooksNativeCardPopulator.create(fragment.activity)
        // The wishlist populator is the only one that also receives the fragment itself, alongside
        // fragment.activity.
        NativeListTypes.WISHLIST -> wishlistBooksNativeCardPopulator.create(
            fragment.activity,
            fragment
        )
        NativeListTypes.KOBO_PLUS -> koboPlusCardPopulator.create(fragment.activity)
        NativeListTypes.KOBO_PLUS_EBOOKS -> koboPlusCardPopulator.create(fragment.activity)
        NativeListTypes.KOBO_PLUS_AUDIO_BOOKS -> koboPlusCardPopulator.create(fragment.activity)
    }

    /**
     * Navigation is passed only to the wishlist presenter; every other presenter is built from the
     * fragment and the data source alone.
     */
    fun provideNativeListPresenter(
        dataSource: NativeListDataSource,
        navigation: Navigation
    ): NativeListPresenter = when (listType) {
        NativeListTypes.FREE_BOOKS -> FreeBooksNativeListPresenter(fragment, dataSource)
        NativeListTypes.WISHLIST -> WishlistNativeListPresenter(
            fragment,
            navigation,
            dataSource
        )
        NativeListTypes.KOBO_PLUS -> KoboPlusNativeListPresenter(fragment, dataSource)
        NativeListTypes.KOBO_PLUS_EBOOKS -> KoboPlusEbooksNativeListPresenter(
            fragment,
            dataSource
        )
        NativeListTypes.KOBO_PLUS_AUDIO_BOOKS -> KoboPlusAudiobookNativeListPresenter(
            fragment,
            dataSource
        )
    }
}
