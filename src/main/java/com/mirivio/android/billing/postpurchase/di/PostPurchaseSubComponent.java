/*
 * Declares a members-injecting subcomponent whose builder takes the PostPurchaseView that the
 * post-purchase presenter factory needs.
 */
package com.mirivio.android.billing.postpurchase.di;

import com.mirivio.android.billing.postpurchase.PostPurchaseView;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface PostPurchaseSubComponent extends MembersInjector {
  interface Builder extends SubcomponentBuilder {
    Builder postPurchaseView(PostPurchaseView view);
  }
}
