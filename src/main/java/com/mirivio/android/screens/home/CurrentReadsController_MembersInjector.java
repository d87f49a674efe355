/*
 * Dagger member-injection helper for CurrentReadsController. Each static method writes one
 * package-visible field: the library item click handler factory, the home empty-state controller
 * factory, or the current-reads populator factory. Because each writes a separate field, the order
 * they run in does not matter.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

public abstract class CurrentReadsController_MembersInjector implements MembersInjector<CurrentReadsController> {
  public static void injectLibraryItemHandlerFactory(CurrentReadsController instance,
      LibraryItemClickHandlerFactory libraryItemHandlerFactory) {
    instance.libraryItemHandlerFactory = libraryItemHandlerFactory;
  }

  public static void injectHomeEmptyStateControllerFactory(CurrentReadsController instance,
      HomeEmptyStateControllerFactory homeEmptyStateControllerFactory) {
    instance.homeEmptyStateControllerFactory = homeEmptyStateControllerFactory;
  }

  public static void injectCurrentReadsPopulatorFactory(CurrentReadsController instance,
      CurrentReadsPopulatorFactory currentReadsPopulatorFactory) {
    instance.currentReadsPopulatorFactory = currentReadsPopulatorFactory;
  }
}
