/*
 * Assigns the click-handler factory and the books populator factory straight into a card shelf
 * fragment's package-private fields, one static method per field. The class is abstract and
 * declares no instance members.
 */
package com.mirivio.android.library;

import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

@SuppressWarnings("checkstyle:TypeName")
public abstract class CardViewShelfFragment_MembersInjector implements MembersInjector<CardViewShelfFragment> {
  public static void injectMClickHandlerFactory(CardViewShelfFragment instance,
      LibraryItemClickHandlerFactory mClickHandlerFactory) {
    instance.mClickHandlerFactory = mClickHandlerFactory;
  }

  public static void injectMBooksCardViewPopulatorFactory(CardViewShelfFragment instance,
      BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory) {
    instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactory;
  }
}
