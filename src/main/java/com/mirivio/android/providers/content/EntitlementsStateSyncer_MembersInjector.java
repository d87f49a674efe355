/*
 * Sets each injected field of EntitlementsStateSyncer through one static method per dependency,
 * taking the target instance and the value to store. The class is abstract and never instantiated;
 * its static methods assign the package-private fields directly, which works only because it sits
 * in the same package.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.MembersInjector;

public abstract class EntitlementsStateSyncer_MembersInjector implements
    MembersInjector<EntitlementsStateSyncer> {
  /**
   * Plain field assignment with no null check; whatever value is passed, null included, ends up in
   * the field.
   */
  public static void injectMBookmarkProvider(
      EntitlementsStateSyncer instance, BookmarkProvider mBookmarkProvider) {
    instance.mBookmarkProvider = mBookmarkProvider;
  }

  public static void injectMContentProvider(
      EntitlementsStateSyncer instance, SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMOneStore(
      EntitlementsStateSyncer instance, OneStore mOneStore) {
    instance.mOneStore = mOneStore;
  }

  public static void injectMEntitlementsProvider(
      EntitlementsStateSyncer instance, EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static void injectMSettingsHelper(
      EntitlementsStateSyncer instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMReadingStateDbProvider(
      EntitlementsStateSyncer instance, ReadingStateDbProvider mReadingStateDbProvider) {
    instance.mReadingStateDbProvider = mReadingStateDbProvider;
  }
}
