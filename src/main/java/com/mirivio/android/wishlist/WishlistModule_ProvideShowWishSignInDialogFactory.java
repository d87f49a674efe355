/*
 * Supplies a WishlistSignInDialog by passing a cross-revision id, a content id and a ContentType,
 * each drawn from a provider, to the module's provideShowWishSignInDialog. get resolves the three
 * providers, and the static method makes the call and checks for null.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.wishlist.ui.WishlistSignInDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideShowWishSignInDialogFactory
    implements Factory<WishlistSignInDialog> {
  private final WishlistModule module;

  /**
   * This field and contentIdProvider are both Provider<String>. Swapping them in create or the
   * constructor still compiles but hands the module the two ids in each other's roles.
   */
  private final Provider<String> crossRevisionIdProvider;

  private final Provider<String> contentIdProvider;

  private final Provider<ContentType> contentTypeProvider;

  public WishlistModule_ProvideShowWishSignInDialogFactory(
      WishlistModule module,
      Provider<String> crossRevisionIdProvider,
      Provider<String> contentIdProvider,
      Provider<ContentType> contentTypeProvider) {
    this.module = module;
    this.crossRevisionIdProvider = crossRevisionIdProvider;
    this.contentIdProvider = contentIdProvider;
    this.contentTypeProvider = contentTypeProvider;
  }

  @Override
  public WishlistSignInDialog get() {
    // The providers are asked in parameter order each time get runs.
    return provideShowWishSignInDialog(
        module,
        crossRevisionIdProvider.get(),
        contentIdProvider.get(),
        contentTypeProvider.get());
  }

  public static WishlistModule_ProvideShowWishSignInDialogFactory create(
      WishlistModule module,
      Provider<String> crossRevisionIdProvider,
      Provider<String> contentIdProvider,
      Provider<ContentType> contentTypeProvider) {
    return new WishlistModule_ProvideShowWishSignInDialogFactory(
        module, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);
  }

  public static WishlistSignInDialog provideShowWishSignInDialog(
      WishlistModule instance,
      String crossRevisionId,
      String contentId,
      ContentType contentType) {
    // A null dialog from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideShowWishSignInDialog(crossRevisionId, contentId, contentType));
  }
}
