/*
 * Sets the seven dependency fields of an already built ContentDbProvider, either all at once
 * through injectMembers or one at a time through the static inject methods. The constructor keeps
 * one javax.inject Provider per field. injectMembers pulls a value from each Provider and hands it
 * to the matching static method, which writes that field directly on the instance. The Providers
 * are the only state, so one injector can fill any number of ContentDbProvider objects.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentDbProvider_MembersInjector implements MembersInjector<ContentDbProvider> {
  /**
   * Each Provider field feeds the ContentDbProvider field of the same name without the Provider
   * suffix. Whether get() returns a new object or a shared one depends on how that Provider was
   * built.
   */
  private final Provider<ContentPathConverter> mContentPathConverterProvider;

  private final Provider<TagsProvider> mTagsProviderProvider;

  private final Provider<PhoneticPronunciationsDbProvider> mPhoneticPronunciationsDbProviderProvider;

  private final Provider<EPubUtil> mEPubUtilProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProviderProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  private final Provider<BookmarkProvider> mBookmarkProviderProvider;

  /**
   * Only stores the Providers. Nothing is fetched until injectMembers runs.
   */
  public ContentDbProvider_MembersInjector(Provider<ContentPathConverter> mContentPathConverterProvider,
      Provider<TagsProvider> mTagsProviderProvider,
      Provider<PhoneticPronunciationsDbProvider> mPhoneticPronunciationsDbProviderProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsProvider> mEntitlementsProviderProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<BookmarkProvider> mBookmarkProviderProvider) {
    this.mContentPathConverterProvider = mContentPathConverterProvider;
    this.mTagsProviderProvider = mTagsProviderProvider;
    this.mPhoneticPronunciationsDbProviderProvider = mPhoneticPronunciationsDbProviderProvider;
    this.mEPubUtilProvider = mEPubUtilProvider;
    this.mEntitlementsProviderProvider = mEntitlementsProviderProvider;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
    this.mBookmarkProviderProvider = mBookmarkProviderProvider;
  }

  /**
   * Static alternative to the constructor, taking the same arguments in the same order.
   */
  public static MembersInjector<ContentDbProvider> create(Provider<ContentPathConverter> mContentPathConverterProvider,
      Provider<TagsProvider> mTagsProviderProvider,
      Provider<PhoneticPronunciationsDbProvider> mPhoneticPronunciationsDbProviderProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsProvider> mEntitlementsProviderProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider,
      Provider<BookmarkProvider> mBookmarkProviderProvider) {
    return new ContentDbProvider_MembersInjector(mContentPathConverterProvider, mTagsProviderProvider, mPhoneticPronunciationsDbProviderProvider, mEPubUtilProvider, mEntitlementsProviderProvider, mAudiobooksFeatureProvider, mBookmarkProviderProvider);
  }

  @Override
  public void injectMembers(ContentDbProvider instance) {
    // Fields are set in this fixed order, with one get() per field on every call. If a get()
    // throws, the fields before it are already set and the later ones keep their old values. A
    // null instance fails with NullPointerException only after the first get() has run, because
    // the argument is evaluated before the assignment.
    injectMContentPathConverter(instance, mContentPathConverterProvider.get());
    injectMTagsProvider(instance, mTagsProviderProvider.get());
    injectMPhoneticPronunciationsDbProvider(instance, mPhoneticPronunciationsDbProviderProvider.get());
    injectMEPubUtil(instance, mEPubUtilProvider.get());
    injectMEntitlementsProvider(instance, mEntitlementsProviderProvider.get());
    injectMAudiobooksFeature(instance, mAudiobooksFeatureProvider.get());
    injectMBookmarkProvider(instance, mBookmarkProviderProvider.get());
  }

  /**
   * Each static inject method writes exactly one field, so a caller can set a single dependency
   * without going through a Provider. This works only because the field is reachable from this
   * package.
   */
  public static void injectMContentPathConverter(ContentDbProvider instance, ContentPathConverter mContentPathConverter) {
    instance.mContentPathConverter = mContentPathConverter;
  }

  public static void injectMTagsProvider(ContentDbProvider instance, TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }

  public static void injectMPhoneticPronunciationsDbProvider(ContentDbProvider instance, PhoneticPronunciationsDbProvider mPhoneticPronunciationsDbProvider) {
    instance.mPhoneticPronunciationsDbProvider = mPhoneticPronunciationsDbProvider;
  }

  public static void injectMEPubUtil(ContentDbProvider instance, EPubUtil mEPubUtil) {
    instance.mEPubUtil = mEPubUtil;
  }

  public static void injectMEntitlementsProvider(ContentDbProvider instance, EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static void injectMAudiobooksFeature(ContentDbProvider instance, AudiobooksFeature mAudiobooksFeature) {
    instance.mAudiobooksFeature = mAudiobooksFeature;
  }

  public static void injectMBookmarkProvider(ContentDbProvider instance, BookmarkProvider mBookmarkProvider) {
    instance.mBookmarkProvider = mBookmarkProvider;
  }
}
