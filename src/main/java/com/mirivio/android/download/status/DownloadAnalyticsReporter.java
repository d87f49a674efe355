/*
 * Watches the download status stream and, for each failed download whose library item can be
 * found, reports it to two analytics backends. AnalyticsService gets a library event with
 * attribute pairs, and GA4Analytics gets a list of string parameter pairs. start() holds its
 * subscription in a SerialDisposable; a second call disposes the earlier subscription and replaces
 * it.
 */
package com.mirivio.android.download.status;

import androidx.core.util.Pair;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.ContentTypeText;
import com.mirivio.android.analytics.MonetizationText;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

import java.util.ArrayList;

public class DownloadAnalyticsReporter implements StartableModule {
    private static final String TAG = "DownloadAnalyticsReporter";

    private final AnalyticsService mAnalyticsService;
    private final GA4Analytics ga4Analytics;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final SaxLiveContentProvider mContentProvider;
    /**
     * SerialDisposable.set disposes whatever subscription it held before, so at most one
     * subscription stays active.
     */
    private final SerialDisposable mAnalyticReporterDisposable = new SerialDisposable();
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    private final IsOnWifiAttr mIsOnWifi;
    private final HasDownloadUrlAttrFactory mHasDownloadUrlAttrFactory;

    DownloadAnalyticsReporter(AnalyticsService analyticsService,
                              DownloadStatusPublisher downloadStatusPublisher,
                              SaxLiveContentProvider contentProvider,
                              LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
                              IsOnWifiAttr isOnWifi,
                              HasDownloadUrlAttrFactory hasDownloadUrlAttrFactory,
                              GA4Analytics ga4Analytics) {
        mAnalyticsService = analyticsService;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mContentProvider = contentProvider;
        mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
        mIsOnWifi = isOnWifi;
        mHasDownloadUrlAttrFactory = hasDownloadUrlAttrFactory;
        this.ga4Analytics = ga4Analytics;
    }

    @Override
    public void start() {
        // distinctUntilChanged compares each event with the one before it using equals. An
        // identical FAILED event repeated back to back is reported once, but if another event
        // comes between them it is reported again. onBackpressureBuffer queues events while
        // reporting is slow.
        mAnalyticReporterDisposable.set(mDownloadStatusPublisher.observe()
                .distinctUntilChanged()
                .onBackpressureBuffer()
                .filter(downloadEvent -> downloadEvent.getQueueStatus() == DownloadStatus.FAILED)
                .map(downloadEvent -> Optional.fromNullable(mContentProvider.getLibraryItem(downloadEvent.getContentId())))
                .compose(RxHelper.unwrapOptionalFlowable())
                .subscribe(item -> {
                            mAnalyticsService.trackEvent(mLibraryAnalyticsEventFactory.createFailedDownloadEvent(), createFailedDownloadAttributes(item));
                            ga4Analytics.trackFailedDownloadEvent(createFailedDownloadAttributesGA4(item));
                        },
                        RxHelper.errorAction(TAG, "Error sending failed download status analytics")));
    }

    private Pair[] createFailedDownloadAttributes(LibraryItem item) {
        AnalyticsAttributes attributes = new AnalyticsAttributes();
        // The legacy attributes carry the volume id, the content type with the preview flag, the
        // wifi state and whether a download URL exists.
        attributes.accept(new VolumeIdAttr(item.getId()),
                new ContentTypeAttr(item.getContent().getType(), item.isPreview()),
                mIsOnWifi,
                mHasDownloadUrlAttrFactory.create(item)
        );
        return attributes.print();
    }

    private ArrayList<Pair<String, String>> createFailedDownloadAttributesGA4(LibraryItem item)
    {
        ArrayList<Pair<String, String>> attributes=new ArrayList<>();
        attributes.add(new Pair<>(FirebaseParams.CONTENT_TYPE.getValue(),
                new ContentTypeText(item.getContent().getType(),false).getContentType()));
        attributes.add(new Pair<>(FirebaseParams.BOOK_ID.getValue(),  item.getId()));
        // Reuses the same wifi attribute as the legacy event, taking only the value half of its
        // printed pair.
        attributes.add(new Pair<>(FirebaseParams.ON_WIFI.getValue(), mIsOnWifi.print().second));
        MonetizationText monetizationText = new MonetizationText(item);
        // The book type parameter is the monetization text derived from the whole library item.
        String bookType = monetizationText.getMonetization();
        attributes.add(new Pair<>(FirebaseParams.BOOK_TYPE.getValue(), bookType));

        return attributes;
    }


}
