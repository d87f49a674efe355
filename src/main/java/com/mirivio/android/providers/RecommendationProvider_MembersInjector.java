/*
 * Assigns each injected dependency of RecommendationProvider through one static setter per field,
 * and RecommendationProvider_Factory.get calls these after construction. Each setter writes the
 * instance field directly, which works because the fields are package-private and this class sits
 * in the same package. The class holds only static methods and is never instantiated here.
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

import dagger.MembersInjector;

/**
 * Implements MembersInjector only as a type and declares no injectMembers, which is why it stays
 * abstract.
 */
public abstract class RecommendationProvider_MembersInjector implements MembersInjector<RecommendationProvider> {
  /**
   * Replaces any value already set, including one from the constructor's own injection; a null
   * argument leaves the field null.
   */
  public static void injectMContentProvider(
      RecommendationProvider instance, SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMOneStore(RecommendationProvider instance, OneStore mOneStore) {
    instance.mOneStore = mOneStore;
  }

  public static void injectMSubscriptionProvider(
      RecommendationProvider instance, SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMUserProvider(RecommendationProvider instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMImageProvider(RecommendationProvider instance, ImageProvider mImageProvider) {
    instance.mImageProvider = mImageProvider;
  }

  public static void injectMBookDataContentChangedNotifier(
      RecommendationProvider instance,
      BookDataContentChangedNotifier mBookDataContentChangedNotifier) {
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifier;
  }

  public static void injectMImageConfigFactory(
      RecommendationProvider instance, ImageConfigFactory mImageConfigFactory) {
    instance.mImageConfigFactory = mImageConfigFactory;
  }

  public static void injectMImageDirectory(
      RecommendationProvider instance, ImageDirectory mImageDirectory) {
    instance.mImageDirectory = mImageDirectory;
  }

  public static void injectMRecommendationsNotificationBuilder(
      RecommendationProvider instance,
      RecommendationsNotificationBuilder mRecommendationsNotificationBuilder) {
    instance.mRecommendationsNotificationBuilder = mRecommendationsNotificationBuilder;
  }

  public static void injectMNotificationManager(
      RecommendationProvider instance, NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }

  /**
   * Sets the field that syncRecommendations uses to publish after a sync, the only injected field
   * without the m prefix.
   */
  public static void injectEngageRecommendationCluster(
      RecommendationProvider instance,
      EngageRecommendationCluster engageRecommendationCluster) {
    instance.engageRecommendationCluster = engageRecommendationCluster;
  }
}
