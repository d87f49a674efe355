package com.mirivio.android.fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mirivio.android.Application;

import java.util.Map;

import javax.inject.Inject;

/**
 * Receives push messages and token changes. Messages the actions handler accepts are shown as
 * notifications; new tokens are registered with the store.
 */
public class KoboFirebaseMessagingService extends FirebaseMessagingService {
    @Inject
    FirebaseTokenRegistry fcmTokenRegistry;
    @Inject
    FcmActionsHandler fcmActionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Application.getAppComponent().inject(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty() && fcmActionHandler.canHandle(data)) {
            fcmActionHandler.start(data, false);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        fcmTokenRegistry.registerToken(token);
    }
}
