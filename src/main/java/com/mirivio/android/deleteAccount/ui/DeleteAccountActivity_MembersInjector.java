/*
 * Static setters that place the deletion repository, the subscription provider and two coroutine
 * contexts into the delete-account activity's fields. Each method writes one field directly and
 * does nothing else, so the calls may run in any order.
 */
package com.mirivio.android.deleteAccount.ui;

import com.mirivio.android.deleteAccount.data.AccountDeletionRepository;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

public abstract class DeleteAccountActivity_MembersInjector implements MembersInjector<DeleteAccountActivity> {

    public static void injectAccountDeletionRepository(DeleteAccountActivity instance,
                                                       AccountDeletionRepository accountDeletionRepository) {
        instance.accountDeletionRepository = accountDeletionRepository;
    }

    public static void injectSubscriptionProvider(DeleteAccountActivity instance,
                                                  SubscriptionProvider subscriptionProvider) {
        instance.subscriptionProvider = subscriptionProvider;
    }

    /**
     * The IO and main contexts share the CoroutineContext type, so they are told apart only by
     * which method is called. Swapping the two calls would swap the dispatchers without any type
     * error.
     */
    public static void injectIoDispatcher(DeleteAccountActivity instance,
                                          CoroutineContext ioDispatcher) {
        instance.ioDispatcher = ioDispatcher;
    }

    public static void injectMainDispatcher(DeleteAccountActivity instance,
                                            CoroutineContext mainDispatcher) {
        instance.mainDispatcher = mainDispatcher;
    }
}
