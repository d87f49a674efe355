/*
 * Fills the before-you-go fragment's fields for subscriptions, purchases, the user and two
 * coroutine contexts. Each static method assigns exactly one field and nothing else, so the calls
 * may run in any order.
 */
package com.mirivio.android.deleteAccount.ui;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

public abstract class DeleteAccountBeforeYouGoFragment_MembersInjector implements MembersInjector<DeleteAccountBeforeYouGoFragment> {

    public static void injectSubscriptionProvider(DeleteAccountBeforeYouGoFragment instance,
                                                  SubscriptionProvider subscriptionProvider) {
        instance.subscriptionProvider = subscriptionProvider;
    }

    public static void injectPurchaseHelper(DeleteAccountBeforeYouGoFragment instance,
                                            PurchaseHelper purchaseHelper) {
        instance.purchaseHelper = purchaseHelper;
    }

    public static void injectUserProvider(DeleteAccountBeforeYouGoFragment instance,
                                          UserProvider userProvider) {
        instance.userProvider = userProvider;
    }

    /**
     * Both dispatcher setters take a plain CoroutineContext, so passing the main context here
     * would still compile; the method name alone decides which field receives it.
     */
    public static void injectIoDispatcher(DeleteAccountBeforeYouGoFragment instance,
                                          CoroutineContext ioDispatcher) {
        instance.ioDispatcher = ioDispatcher;
    }

    public static void injectMainDispatcher(DeleteAccountBeforeYouGoFragment instance,
                                            CoroutineContext mainDispatcher) {
        instance.mainDispatcher = mainDispatcher;
    }
}
