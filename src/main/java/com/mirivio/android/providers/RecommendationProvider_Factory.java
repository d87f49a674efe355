/*
 * Builds RecommendationProvider objects for the Dagger graph. It holds one javax.inject Provider
 * per injected field, and on each get it constructs a new instance and assigns every field from
 * the matching provider. The constructor already asks the app component to inject it and opens the
 * database, so the setters here reassign fields that are already set. The static create is how a
 * component obtains the factory, and newInstance is the bare constructor call that get uses.
 */
package com.mirivio.android.providers;

import android.app.NotificationManager;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationProvider_Factory implements Factory<RecommendationProvider> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<OneStore> mOneStoreProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<ImageProvider> mImageProvider;

  private final Provider<BookDataContentChangedNotifier>
      mBookDataContentChangedNotifierProvider;

  private final Provider<ImageConfigFactory> mImageConfigFactoryProvider;

  private final Provider<ImageDirectory> mImageDirectoryProvider;

  private final Provider<RecommendationsNotificationBuilder>
      mRecommendationsNotificationBuilderProvider;

  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<EngageRecommendationCluster> engageRecommendationClusterProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called, so building the factory
   * creates no dependency.
   */
  public RecommendationProvider_Factory(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<UserProvider> mUserProvider,
      Provider<ImageProvider> mImageProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> mImageConfigFactoryProvider,
      Provider<ImageDirectory> mImageDirectoryProvider,
      Provider<RecommendationsNotificationBuilder> mRecommendationsNotificationBuilderProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<EngageRecommendationCluster> engageRecommendationClusterProvider) {
    this.mContentProvider = mContentProvider;
    this.mOneStoreProvider = mOneStoreProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mUserProvider = mUserProvider;
    this.mImageProvider = mImageProvider;
    this.mBookDataContentChangedNotifierProvider = mBookDataContentChangedNotifierProvider;
    this.mImageConfigFactoryProvider = mImageConfigFactoryProvider;
    this.mImageDirectoryProvider = mImageDirectoryProvider;
    this.mRecommendationsNotificationBuilderProvider = mRecommendationsNotificationBuilderProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.engageRecommendationClusterProvider = engageRecommendationClusterProvider;
  }

  /**
   * Each call yields a new RecommendationProvider; RecommendationProvider.getInstance caches the
   * first one it gets from the component.
   */
  @Override
  public RecommendationProvider get() {
    RecommendationProvider instance = newInstance();
    // The fields are set through RecommendationProvider_MembersInjector, which can reach the
    // package-private fields because both classes share a package.
    RecommendationProvider_MembersInjector.injectMContentProvider(instance,
        mContentProvider.get());
    RecommendationProvider_MembersInjector.injectMOneStore(instance, mOneStoreProvider.get());
    RecommendationProvider_MembersInjector.injectMSubscriptionProvider(instance,
        mSubscriptionProvider.get());
    RecommendationProvider_MembersInjector.injectMUserProvider(instance, mUserProvider.get());
    RecommendationProvider_MembersInjector.injectMImageProvider(instance, mImageProvider.get());
    RecommendationProvider_MembersInjector.injectMBookDataContentChangedNotifier(instance,
        mBookDataContentChangedNotifierProvider.get());
    RecommendationProvider_MembersInjector.injectMImageConfigFactory(instance,
        mImageConfigFactoryProvider.get());
    RecommendationProvider_MembersInjector.injectMImageDirectory(instance,
        mImageDirectoryProvider.get());
    RecommendationProvider_MembersInjector.injectMRecommendationsNotificationBuilder(instance,
        mRecommendationsNotificationBuilderProvider.get());
    RecommendationProvider_MembersInjector.injectMNotificationManager(instance,
        mNotificationManagerProvider.get());
    RecommendationProvider_MembersInjector.injectEngageRecommendationCluster(instance,
        engageRecommendationClusterProvider.get());
    return instance;
  }

  /**
   * Static entry point a component uses to obtain the factory; it takes the same providers, in the
   * same order, as the constructor.
   */
  public static RecommendationProvider_Factory create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<UserProvider> mUserProvider,
      Provider<ImageProvider> mImageProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> mImageConfigFactoryProvider,
      Provider<ImageDirectory> mImageDirectoryProvider,
      Provider<RecommendationsNotificationBuilder> mRecommendationsNotificationBuilderProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<EngageRecommendationCluster> engageRecommendationClusterProvider) {
    return new RecommendationProvider_Factory(mContentProvider, mOneStoreProvider, mSubscriptionProvider, mUserProvider, mImageProvider, mBookDataContentChangedNotifierProvider, mImageConfigFactoryProvider, mImageDirectoryProvider, mRecommendationsNotificationBuilderProvider, mNotificationManagerProvider, engageRecommendationClusterProvider);
  }

  /**
   * Calls the protected constructor, which this factory can reach from the same package. That
   * constructor runs the component injection and creates the ContentDbProvider before get sets any
   * field.
   */
  public static RecommendationProvider newInstance() {
    return new RecommendationProvider();
  }
}
