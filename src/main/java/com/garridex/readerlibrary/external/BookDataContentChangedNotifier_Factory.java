/*
 * A Dagger Factory that builds BookDataContentChangedNotifier from a Provider of Context. Each get
 * call resolves the provider and constructs a new notifier, leaving any singleton scoping to the
 * component that wraps the factory.
 */
package com.garridex.readerlibrary.external;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDataContentChangedNotifier_Factory implements Factory<BookDataContentChangedNotifier> {
  private final Provider<Context> contextProvider;

  public BookDataContentChangedNotifier_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BookDataContentChangedNotifier get() {
    return newInstance(contextProvider.get());
  }

  public static BookDataContentChangedNotifier_Factory create(Provider<Context> contextProvider) {
    return new BookDataContentChangedNotifier_Factory(contextProvider);
  }

  /**
   * Sits in the notifier's package, which gives it access to the package-private constructor.
   */
  public static BookDataContentChangedNotifier newInstance(Context context) {
    return new BookDataContentChangedNotifier(context);
  }
}
