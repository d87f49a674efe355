/*
 * Every path ends in registerToken: each LOGIN event refetches the token through
 * requestFirebaseToken, and the messaging service passes each new token straight in. registerToken
 * drops an absent token or an anonymous user, then sends the token and device id to the store on
 * the io scheduler. Failures are only logged and nothing is retried, so the next login or token
 * change is the next send.
 */
package com.mirivio.android.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.util.AppEvent;
import com.mirivio.android.util.AppEventsEmitter;

import io.reactivex.schedulers.Schedulers;

/**
 * Sends this device's push token to the store for the signed-in user: when asked, when the token
 * changes and after each login.
 */
public class FirebaseTokenRegistry {
    private static final String TAG = "FirebaseTokenRegistry";

    private final Context appContext;
    private final UserProvider userProvider;
    private final UniqueIdProvider uniqueIdProvider;
    private final OneStore oneStore;

    public FirebaseTokenRegistry(Context appContext, AppEventsEmitter appEventsEmitter, UserProvider userProvider,
                                 UniqueIdProvider uniqueIdProvider, OneStore oneStore) {
        this.appContext = appContext;
        this.userProvider = userProvider;
        this.uniqueIdProvider = uniqueIdProvider;
        this.oneStore = oneStore;
        // Subscribed once per instance. Under RxJava an error ends this stream, so once that error
        // is logged, later logins no longer refetch the token.
        appEventsEmitter.listenToEvents()
                .filter(event -> event == AppEvent.LOGIN)
                .subscribe(event -> requestFirebaseToken(),
                        error -> Log.e(TAG, "failed to listen to login events", error));
    }

    /**
     * Fetches the current token and registers it.
     */
    public void requestFirebaseToken() {
        // The success listener runs on the main thread, so the network send in registerToken is
        // moved off it by subscribeOn.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(this::registerToken)
                .addOnFailureListener(e -> Log.e(TAG, "failed to get the push token", e));
    }

    /**
     * Sends the token for the signed-in user; without one nothing is sent.
     */
    public void registerToken(String token) {
        // A token that arrives while the user is anonymous is dropped, not kept. The LOGIN
        // listener fetches it again once the user signs in.
        if (token == null || token.isEmpty() || userProvider.isAnonymousUser()) {
            return;
        }
        String deviceKey = uniqueIdProvider.getDeviceId(true);
        oneStore.sendFCMToken(deviceKey, token)
                .subscribeOn(Schedulers.io())
                .subscribe(sent -> {
                    if (!sent) {
                        Log.w(TAG, "the store refused the push token");
                    }
                }, error -> Log.e(TAG, "failed to send the push token", error));
    }
}
