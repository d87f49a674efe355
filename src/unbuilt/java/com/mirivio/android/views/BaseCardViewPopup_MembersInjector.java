/*
 * Dagger members injector for BaseCardViewPopup. It holds a provider for each of the two @Inject
 * fields, and injectMembers assigns each provider's get() result directly to the popup's fields,
 * which therefore must not be private.
 */
package com.mirivio.android.views;

import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCardViewPopup_MembersInjector implements MembersInjector<BaseCardViewPopup> {
  private final Provider<PurchaseHelper> mPurchaseHelperProvider;
  private final Provider<BookHelper> mBookHelperProvider;

  public BaseCardViewPopup_MembersInjector(
      Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<BookHelper> mBookHelperProvider) {  
    assert mPurchaseHelperProvider != null;
    this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
  }

  public static MembersInjector<BaseCardViewPopup> create(
      Provider<PurchaseHelper> mPurchaseHelperProvider, Provider<BookHelper> mBookHelperProvider) {  
      return new BaseCardViewPopup_MembersInjector(mPurchaseHelperProvider, mBookHelperProvider);
  }

  @Override
  public void injectMembers(BaseCardViewPopup instance) {
    // A null target fails at once. The constructor's asserts check the providers only when
    // assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
  }

}
