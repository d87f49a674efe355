/*
 * Static helpers that store a cart initialization object and an audiobook initialization object
 * straight into an Application's fields, so a dependency injector can fill them after the
 * application object is constructed.
 */
package com.mirivio.android;

import com.mirivio.audiobook_player.AudiobookInitialization;
import com.mirivio.cart.usage.CartInitialization;

import dagger.MembersInjector;

public abstract class Application_MembersInjector implements MembersInjector<Application> {
  public static void injectCartInitialization(Application instance,
      CartInitialization cartInitialization) {
    instance.cartInitialization = cartInitialization;
  }

  public static void injectAudiobookInitialization(Application instance,
      AudiobookInitialization audiobookInitialization) {
    instance.audiobookInitialization = audiobookInitialization;
  }
}
