/*
 * Fills the dependency fields of a PreviewDownloadingPage from javax.inject Providers, through
 * Dagger's MembersInjector interface. The content provider and settings helper are handed as
 * Provider objects to static helpers of another injector class. The entitlements provider, book
 * helper and image provider are read with get() and assigned to the instance directly each time
 * injectMembers runs.
 */
package com.mirivio.android.reading.preview.downloading.page;

import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.screens.KoboActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewDownloadingPage_MembersInjector implements MembersInjector<PreviewDownloadingPage> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<EntitlementsDbProvider> mEntitlementsProvider;
  private final Provider<BookHelper> mBookHelperProvider;
  private final Provider<ImageProvider> mImageProvider;

  /**
   * The asserts check only when Java assertions are enabled; otherwise a null Provider is stored
   * and fails later, when injectMembers uses it.
   */
  public PreviewDownloadingPage_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<EntitlementsDbProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<ImageProvider> mImageProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
  }

  /**
   * Static factory that simply calls the constructor with the same five Providers in the same
   * order.
   */
  public static MembersInjector<PreviewDownloadingPage> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<EntitlementsDbProvider> mEntitlementsProvider, Provider<BookHelper> mBookHelperProvider, Provider<ImageProvider> mImageProvider) {  
      return new PreviewDownloadingPage_MembersInjector(mContentProvider, mSettingsHelperProvider, mEntitlementsProvider, mBookHelperProvider, mImageProvider);
  }

  @Override
  public void injectMembers(PreviewDownloadingPage instance) {  
    // Rejects a null target with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These two pass the Providers themselves rather than their values, leaving the get() call to
    // the helper.
    KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
    KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
    // get() is called on every injection; whether that returns a new or shared object depends on
    // how each Provider is bound.
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mImageProvider = mImageProvider.get();
  }
}
