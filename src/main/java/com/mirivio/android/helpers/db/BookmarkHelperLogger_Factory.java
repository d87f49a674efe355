/*
 * Hands BookmarkHelperLogger objects to Dagger: create() returns one shared factory held by a
 * lazily loaded holder class, while every get() builds a fresh logger through newInstance().
 */
package com.mirivio.android.helpers.db;

import dagger.internal.Factory;

public final class BookmarkHelperLogger_Factory implements Factory<BookmarkHelperLogger> {
  @Override
  public BookmarkHelperLogger get() {
    return newInstance();
  }

  public static BookmarkHelperLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookmarkHelperLogger newInstance() {
    return new BookmarkHelperLogger();
  }

  private static abstract class InstanceHolder {
    private static final BookmarkHelperLogger_Factory INSTANCE = new BookmarkHelperLogger_Factory();
  }
}
