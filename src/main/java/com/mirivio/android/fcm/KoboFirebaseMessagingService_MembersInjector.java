/*
 * Static field setters that Dagger uses to inject the token registry and the action handler into
 * the messaging service after construction. They assign directly and perform no checks.
 */
package com.mirivio.android.fcm;

import dagger.MembersInjector;

public abstract class KoboFirebaseMessagingService_MembersInjector implements MembersInjector<KoboFirebaseMessagingService> {
  public static void injectFcmTokenRegistry(KoboFirebaseMessagingService instance,
      FirebaseTokenRegistry fcmTokenRegistry) {
    instance.fcmTokenRegistry = fcmTokenRegistry;
  }

  public static void injectFcmActionHandler(KoboFirebaseMessagingService instance,
      FcmActionsHandler fcmActionHandler) {
    instance.fcmActionHandler = fcmActionHandler;
  }
}
