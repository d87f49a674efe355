/*
 * Static injectors that assign the presenter and navigation directly to the post-purchase bottom
 * sheet's fields. Those fields must stay visible within this package for these assignments to
 * compile.
 */
package com.mirivio.android.billing.postpurchase;

import com.mirivio.android.helpers.navigation.Navigation;

import dagger.MembersInjector;

public abstract class PostPurchaseBottomSheet_MembersInjector implements MembersInjector<PostPurchaseBottomSheet> {
  public static void injectPostPurchasePresenter(PostPurchaseBottomSheet instance,
      PostPurchasePresenter postPurchasePresenter) {
    instance.postPurchasePresenter = postPurchasePresenter;
  }

  public static void injectNavigation(PostPurchaseBottomSheet instance, Navigation navigation) {
    instance.navigation = navigation;
  }
}
