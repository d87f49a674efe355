/*
 * Shows or hides a card's mark-as-finished view and wires its click to finish the library item.
 * populate casts the holder to LibraryItem. setVisibility then resolves shouldShowMarkAsFinished
 * asynchronously from the item's first download event plus device and reading checks.
 * setClickListener installs a handler that sets the reading status, calls
 * BookHelper.markAsFinished, records analytics on subscribe and, on a true result, may open the
 * review writer through rateContentIfNeeded. Errors in either chain are logged through
 * RxHelper.errorAction rather than thrown.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.CardViewHolder;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

final class MarkAsFinishedPopulator implements CardPopulatorDelegate {

    private final static String TAG = "MarkAsFinishedPopulator";

    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final BookHelper mBookHelper;
    private final Analytics mAnalytics;
    private final DeviceFactory mDeviceFactory;
    private final Context mContext;
    private final GA4Analytics ga4Analytics;

    MarkAsFinishedPopulator(
            DownloadStatusPublisher downloadStatusPublisher, BookHelper bookHelper,
            Analytics analytics, DeviceFactory deviceFactory,
            Context context,
            GA4Analytics ga4Analytics
    ) {
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
        mDeviceFactory = deviceFactory;
        mContext = context;
        this.ga4Analytics = ga4Analytics;
    }


    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolderInterface, CardViewHolder cardViewHolder) {
        // Cards without this view skip the populator entirely, including the cast below.
        TextView markAsFinishedTextView = cardViewHolder.mMarkAsFinished;

        if (markAsFinishedTextView != null) {
            // Assumes the holder is a LibraryItem; any other ContentHolderInterface makes this
            // cast throw ClassCastException.
            LibraryItem item = (LibraryItem) contentHolderInterface;
            setVisibility(item, markAsFinishedTextView);
            setClickListener(activity, item, markAsFinishedTextView);
        }
    }

    private void setClickListener(final Activity activity, final LibraryItem item, final View markAsFinishedView) {
        markAsFinishedView.setOnClickListener(view -> {
            // The local status becomes Finished before the request is made and is not reverted if
            // that request errors.
            item.setReadingStatus(ReadingStatus.Finished);
            // doOnSubscribe sends both analytics events just before the mark request starts.
            // filter passes only a true result on, so rateContentIfNeeded runs only when
            // markAsFinished reports success.
            mBookHelper.markAsFinished(activity, item, true)
                    .doOnSubscribe(disposable -> {
                        // Progress is a fraction scaled to a whole percent for both trackers; for
                        // example, 0.934 becomes Math.round(93.4) = 93.
                        long progress = Math.round(item.getProgress() * 100.0);
                        mAnalytics.trackMarkAsFinished(Origin.NOT_APPLICABLE, AnalyticsPageView.LIBRARY_ALL.getUrl(),
                                item.getId(), progress, item.getContent().getType());
                        ga4Analytics.trackMarkAsFinished(Origin.NOT_APPLICABLE, item.getId(), progress, item.getContent().getType());
                    })
                    .filter(Boolean::booleanValue)
                    .flatMapCompletable(marked -> rateContentIfNeeded(item, activity))
                    .subscribe(Functions.EMPTY_ACTION,
                            RxHelper.errorAction(TAG, "Error while marking content as finished"));
        });
    }


    private void setVisibility(LibraryItem item, View markAsFinishedView) {
        // The view is set GONE as soon as the check is subscribed, and only becomes VISIBLE if the
        // result, delivered on the main thread, is true. An error leaves it GONE.
        shouldShowMarkAsFinished(item)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> markAsFinishedView.setVisibility(View.GONE))
                .subscribe(markAsFinished -> markAsFinishedView.setVisibility(markAsFinished ? View.VISIBLE : View.GONE),
                        RxHelper.errorAction(TAG, "Error setting visibility"));

    }

    private Single<Boolean> shouldShowMarkAsFinished(LibraryItem item) {
        // Only the first download event counts. All conditions must hold: status COMPLETE, not a
        // preview, isSmallestWidth350dp, not a Magazine, reading status is reading, and progress
        // above 0.9. For example, 0.95 with every other check met shows the option, while exactly
        // 0.9 does not.
        return mDownloadStatusPublisher.getAndObserve(item.getContent())
                .firstOrError()
                .map(DownloadEvent::getQueueStatus)
                .map(status -> status == DownloadStatus.COMPLETE)
                .map(downloadComplete -> downloadComplete
                        && !item.isPreview()
                        && mDeviceFactory.isSmallestWidth350dp(mContext)
                        && item.getContent().getType() != ContentType.Magazine
                        && item.getReadingStatus().isReading()
                        && item.getProgress() > 0.9
                );
    }

    private Completable rateContentIfNeeded(LibraryItem item, Activity activity) {
        // Needs both content that can be rated and ReviewHelper allowing the action; otherwise the
        // Completable finishes at once.
        if (item.getContent().canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()) {
            // fromCallable defers the review lookup to subscription time. The write-review screen
            // opens only when no review exists for this item id; ignoreElement completes either
            // way.
            return Single.fromCallable(() -> ReviewsProvider.getInstance().getUserReviewForVolume(item.getId()) == null)
                    .filter(Boolean::booleanValue)
                    .doOnSuccess(notReviewed ->
                            ReviewHelper.INSTANCE.startWriteReview(activity, item.getId(),
                                    item.getContent().getType(), true)
                    )
                    .ignoreElement();
        } else {
            return Completable.complete();
        }
    }
}
