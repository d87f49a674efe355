package com.mirivio.android.providers.subscriptions.dialogs;

import android.content.Context;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;

/**
 * Class that manages dialog triggers. It may start new triggers multiple times, replacing the previous ones.
 */
final class DialogTriggersHandler {
    /**
     * Each field holds the running trigger so it can be disposed later. The fields are null until
     * startTriggers() first runs.
     */
    private final Context mContext;
    private Disposable mConversionDialogSubscription;
    private Disposable mExpiredSubscriptionDialogSubscription;

    DialogTriggersHandler(Context context) {
        mContext = context;
    }

    /**
     * Can be called repeatedly. Each trigger is disposed before being replaced, so no earlier
     * subscription is left running alongside the new one.
     */
    void startTriggers() {
        RxHelper.unsubscribe(mConversionDialogSubscription); // Dispose any previous trigger before starting a new one.
        mConversionDialogSubscription = EligiblePreviewsConversionHandler.INSTANCE.setupDialogTrigger(mContext);

        RxHelper.unsubscribe(mExpiredSubscriptionDialogSubscription); // Dispose any previous trigger before starting a new one.
        mExpiredSubscriptionDialogSubscription = ExpiredSubscriptionHandler.setupDialogTrigger(mContext);
    }

    /**
     * The fields keep their disposed references. A later startTriggers() disposes them again and
     * then replaces them.
     */
    void stopTriggers() {
        RxHelper.unsubscribe(mConversionDialogSubscription);
        RxHelper.unsubscribe(mExpiredSubscriptionDialogSubscription);
    }
}
