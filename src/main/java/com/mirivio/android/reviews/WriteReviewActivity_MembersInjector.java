/*
 * Holds one static setter per @Inject field of WriteReviewActivity, and each setter assigns its
 * value straight to that field. This works because those fields are package-private and this class
 * is in the same package. Each annotation names the exact field its setter fills.
 */
package com.mirivio.android.reviews;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public abstract class WriteReviewActivity_MembersInjector
        implements MembersInjector<WriteReviewActivity> {
    /**
     * Each setter overwrites its field without checking the argument, so passing null leaves the
     * activity without that dependency.
     */
    @InjectedFieldSignature("com.mirivio.android.reviews.WriteReviewActivity.mOneStore")
    public static void injectMOneStore(WriteReviewActivity instance, OneStore mOneStore) {
        instance.mOneStore = mOneStore;
    }

    @InjectedFieldSignature("com.mirivio.android.reviews.WriteReviewActivity.mBookDataContentChangedNotifier")
    public static void injectMBookDataContentChangedNotifier(
            WriteReviewActivity instance,
            BookDataContentChangedNotifier mBookDataContentChangedNotifier
    ) {
        instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifier;
    }

    @InjectedFieldSignature("com.mirivio.android.reviews.WriteReviewActivity.mNavigation")
    public static void injectMNavigation(WriteReviewActivity instance, Navigation mNavigation) {
        instance.mNavigation = mNavigation;
    }

    @InjectedFieldSignature("com.mirivio.android.reviews.WriteReviewActivity.mContentRepository")
    public static void injectMContentRepository(WriteReviewActivity instance,
            LiveContentRepository mContentRepository) {
        instance.mContentRepository = mContentRepository;
    }

    /**
     * trackRatingChanged reads this factory, so it must be set before any rating change is
     * tracked.
     */
    @InjectedFieldSignature("com.mirivio.android.reviews.WriteReviewActivity.mContentRatingAnalyticsEventFactory")
    public static void injectMContentRatingAnalyticsEventFactory(
            WriteReviewActivity instance,
            ContentRatingAnalyticsEventFactory mContentRatingAnalyticsEventFactory) {
        instance.mContentRatingAnalyticsEventFactory = mContentRatingAnalyticsEventFactory;
    }
}
