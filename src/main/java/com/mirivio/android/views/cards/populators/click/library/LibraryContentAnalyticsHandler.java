/*
 * Sends analytics for library items through two independent channels: attribute-based events via
 * AnalyticsService and key/value parameter lists via GA4Analytics. Public entry points either look
 * an item up by content ID through the content provider or take the item directly. They then feed
 * it into an RxJava Maybe pipeline that pairs it with the first page view emitted by
 * PageViewTracker, builds attributes or parameters from that pair, and sends the result in the
 * subscriber. A caller wanting both channels must call the plain method and its GA4 counterpart,
 * as LibraryItemClickHandler does for downloads and clicks.
 */
package com.mirivio.android.views.cards.populators.click.library;

import androidx.core.util.Pair;

import com.google.common.base.Optional;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.ContentTypeText;
import com.mirivio.android.analytics.MonetizationText;
import com.mirivio.android.analytics.RemoveActionType;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.attrs.MonetizationAttr;
import com.mirivio.android.analytics.attrs.ViewTypeAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Maybe;

import java.util.ArrayList;

public class LibraryContentAnalyticsHandler {

    /**
     * Log tag handed to RxHelper.errorAction by every pipeline in this class.
     */
    private static final String TAG = LibraryContentAnalyticsHandler.class.getSimpleName();
    private final AnalyticsService mAnalyticsService;
    private final SaxLiveContentProvider mContentProvider;
    /**
     * Single shared attribute added as-is to download events; unlike book size, it is not built
     * per item.
     */
    private final IsOnWifiAttr mIsOnWifiAttr;
    /**
     * Builds a book-size attribute per item; its printed value is also reused as the GA4 SIZE
     * parameter.
     */
    private final BookSizeAttrFactory mBookSizeAttr;
    /**
     * Source of the current page view; each pipeline takes only its first emission.
     */
    private final PageViewTracker mPageViewTracker;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    private final GA4Analytics mGA4Analytics;

    /**
     * Package-private; instances are built through LibraryContentAnalyticsHandler_Factory, whose
     * newInstance passes arguments in this parameter order.
     */
    LibraryContentAnalyticsHandler(
        AnalyticsService analyticsService,
        SaxLiveContentProvider contentProvider,
        PageViewTracker pageViewTracker,
        IsOnWifiAttr isOnWifiAttr,
        BookSizeAttrFactory bookSizeAttr,
        LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
        GA4Analytics ga4Analytics
    ) {
        mAnalyticsService = analyticsService;
        mContentProvider = contentProvider;
        mIsOnWifiAttr = isOnWifiAttr;
        mBookSizeAttr = bookSizeAttr;
        mPageViewTracker = pageViewTracker;
        mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
        mGA4Analytics = ga4Analytics;
    }

    /**
     * Sends the archive removal event with book-size and monetization attributes; the item is
     * looked up by ID on each call, and the GA4 variant does its own separate lookup.
     */
    public void trackContentArchive(String contentID) {
        final LibraryItem item = mContentProvider.getLibraryItem(contentID);
        trackContent(item, mLibraryAnalyticsEventFactory.createRemoveContentArchiveEvent(), this::createItemRemovedEventAttributes);
    }

    /**
     * GA4 counterpart of trackContentArchive: sends the five-entry parameter list (four common
     * entries plus SIZE) tagged RemoveActionType.Archive.
     */
    public void trackContentArchiveGA4(String contentID) {
        final LibraryItem item = mContentProvider.getLibraryItem(contentID);
        trackRemoveContentGA4(item, RemoveActionType.Archive);
    }

    /**
     * Same flow as trackContentArchive, differing only in the event taken from the event factory.
     */
    public void trackContentDelete(String contentID) {
        final LibraryItem item = mContentProvider.getLibraryItem(contentID);
        trackContent(item, mLibraryAnalyticsEventFactory.createRemoveContentDeleteEvent(), this::createItemRemovedEventAttributes);
    }

    /**
     * Same as trackContentArchiveGA4 but tagged RemoveActionType.Delete.
     */
    public void trackContentDeleteGA4(String contentID) {
        final LibraryItem item = mContentProvider.getLibraryItem(contentID);
        trackRemoveContentGA4(item, RemoveActionType.Delete);
    }

    /**
     * Uses its own builder for the common part, which currently adds the same three attributes as
     * createCommonAttributes, followed by the same removed-item extras.
     */
    public void trackContentRemovedFromRecent(String contentID) {
        final LibraryItem item = mContentProvider.getLibraryItem(contentID);
        trackRemoveFromRecentContent(item, mLibraryAnalyticsEventFactory.createRemoveContentFromRecent(), this::createItemRemovedEventAttributes);
    }

    /**
     * Reported to GA4 as a content removal tagged RemoveActionType.FromHome rather than as a
     * distinct event.
     */
    public void trackContentRemovedFromRecentGA4(String contentID) {
        final LibraryItem item = mContentProvider.getLibraryItem(contentID);
        trackRemoveFromRecentContentGA4(item);
    }


    /**
     * The download event carries the Wi-Fi attribute, book size and monetization on top of the
     * common attributes.
     */
    public void trackDownloadContent(LibraryItem item) {
        trackContent(item, mLibraryAnalyticsEventFactory.createContentDownloadEvent(), this::createItemDownloadedAttrs);
    }

    /**
     * The click event gets only the common attributes, because the identity lambda adds nothing
     * extra.
     */
    void trackItemClicked(LibraryItem item) {
        trackContent(item, mLibraryAnalyticsEventFactory.createItemClickedEvent(), (_item,attrs) -> attrs);
    }

    /**
     * Shared pipeline for attribute-based events. The item is wrapped in Optional and passed
     * through RxHelper.unwrapOptionalMaybe, then paired with the first page view. If the page-view
     * stream ends without emitting, firstElement completes empty and no event is sent.
     * createCommonAttributes adds volume ID, content type and view type, extraParams appends
     * event-specific attributes, and the subscriber sends attrs.print() with the given event.
     */
    private void trackContent(LibraryItem item, AnalyticsEvent event, ExtraParams extraParams) {
        Maybe.fromCallable(() -> Optional.fromNullable(item)).compose(RxHelper.unwrapOptionalMaybe())
                .flatMap(i -> mPageViewTracker.pageViews().firstElement().map(view -> Pair.create(i, view)))
                .map(this::createCommonAttributes)
                .map(a -> extraParams.addExtraParams(item, a))
                .subscribe(attrs -> mAnalyticsService.trackEvent(event, attrs.print()),
                        RxHelper.errorAction(TAG, "Error sending content removed analytics event."));
    }

    /**
     * GA4 removal pipeline with the same item and page-view pairing as trackContent. It builds a
     * key/value list with createParameters, appends SIZE via addCustomParams, and passes the
     * action type through to GA4Analytics unchanged.
     */
    private void trackRemoveContentGA4(LibraryItem item, RemoveActionType actionType) {
        Maybe.fromCallable(() -> Optional.fromNullable(item)).compose(RxHelper.unwrapOptionalMaybe())
                .flatMap(i -> mPageViewTracker.pageViews().firstElement().map(view -> Pair.create(i, view)))
                .map(this::createParameters)
                .map(p -> addCustomParams(item, p))
                .subscribe(parameters -> mGA4Analytics.trackContentRemove(parameters, actionType),
                        RxHelper.errorAction(TAG, "Error sending content removed analytics event."));
    }

    /**
     * Package-private GA4 download pipeline; its parameters match those of the removal events,
     * five entries including SIZE.
     */
    void trackDownloadContentGA4(LibraryItem item) {
        Maybe.fromCallable(() -> Optional.fromNullable(item)).compose(RxHelper.unwrapOptionalMaybe())
                .flatMap(i -> mPageViewTracker.pageViews().firstElement().map(view -> Pair.create(i, view)))
                .map(this::createParameters)
                .map(p -> addCustomParams(item, p))
                .subscribe(parameters -> mGA4Analytics.trackDownloadContent(parameters),
                        RxHelper.errorAction(TAG, "Error sending content removed analytics event."));
    }

    /**
     * The GA4 click pipeline skips addCustomParams, so its list has only the four common entries
     * and no SIZE.
     */
    void trackItemClickedGA4(LibraryItem item) {
        Maybe.fromCallable(() -> Optional.fromNullable(item)).compose(RxHelper.unwrapOptionalMaybe())
                .flatMap(i -> mPageViewTracker.pageViews().firstElement().map(view -> Pair.create(i, view)))
                .map(this::createParameters)
                .subscribe(parameters -> mGA4Analytics.trackLibraryItemClicked(parameters),
                        RxHelper.errorAction(TAG, "Error sending content removed analytics event."));
    }

    /**
     * Builds the GA4 list in a fixed order: BOOK_ID, VIEW_TYPE, CONTENT_TYPE, BOOK_TYPE. Content
     * type text is derived from both the content type and the preview flag, and BOOK_TYPE holds
     * the monetization text, not the content type.
     */
    private ArrayList<Pair<String, String>> createParameters(Pair<LibraryItem, AnalyticsPageView> p) {
        LibraryItem item = p.first;
        AnalyticsPageView pageView = p.second;

        String viewType = pageView.getViewType();
        String contentType = new ContentTypeText(item.getContent().getType(), item.isPreview()).getContentType();
        String monetization = new MonetizationText(item).getMonetization();
        ArrayList<Pair<String, String>> result = new ArrayList<>();
        result.add(new Pair<>(FirebaseParams.BOOK_ID.getValue(), item.getId()));
        result.add(new Pair<>(FirebaseParams.VIEW_TYPE.getValue(), viewType));
        result.add(new Pair<>(FirebaseParams.CONTENT_TYPE.getValue(), contentType));
        result.add(new Pair<>(FirebaseParams.BOOK_TYPE.getValue(), monetization));
        return result;
    }
    /**
     * Appends SIZE to the list it receives and returns that same list, taking the second element
     * of the pair printed by the book-size attribute as the value.
     */
    private ArrayList<Pair<String, String>> addCustomParams(LibraryItem item, ArrayList<Pair<String, String>> result) {
        String bookSize = mBookSizeAttr.create(item).print().second;
        result.add(new Pair<>(FirebaseParams.SIZE.getValue(), bookSize));
        return result;
    }
    /**
     * Mirrors trackContent step for step except for the common-attribute builder.
     */
    private void trackRemoveFromRecentContent(LibraryItem item, AnalyticsEvent event, ExtraParams extraParams) {
        Maybe.fromCallable(() -> Optional.fromNullable(item)).compose(RxHelper.unwrapOptionalMaybe())
                .flatMap(i -> mPageViewTracker.pageViews().firstElement().map(view -> Pair.create(i, view)))
                .map(this::createRemoveFromRecentCommonAttributes)
                .map(a -> extraParams.addExtraParams(item, a))
                .subscribe(attrs -> mAnalyticsService.trackEvent(event, attrs.print()),
                RxHelper.errorAction(TAG, "Error sending content removed analytics event."));
    }

    /**
     * Same as trackRemoveContentGA4 with the action type fixed to FromHome.
     */
    private void trackRemoveFromRecentContentGA4(LibraryItem item) {
        Maybe.fromCallable(() -> Optional.fromNullable(item)).compose(RxHelper.unwrapOptionalMaybe())
                .flatMap(i -> mPageViewTracker.pageViews().firstElement().map(view -> Pair.create(i, view)))
                .map(this::createParameters)
                .map(p -> addCustomParams(item, p))
                .subscribe(parameters -> mGA4Analytics.trackContentRemove(parameters, RemoveActionType.FromHome),
                        RxHelper.errorAction(TAG, "Error sending content removed analytics event."));
    }


    /**
     * Starts a fresh attribute set for each event, so attributes never carry over between
     * pipelines.
     */
    private AnalyticsAttributes createCommonAttributes(Pair<LibraryItem, AnalyticsPageView> p) {
        AnalyticsAttributes analyticsAttributes = new AnalyticsAttributes();
        addCommonAttrs(p.first, p.second, analyticsAttributes);
        return analyticsAttributes;
    }

    private void addCommonAttrs(LibraryItem libraryItem, AnalyticsPageView pageView, AnalyticsAttributes attrs) {
        attrs.accept(new VolumeIdAttr(libraryItem.getId()),
                new ContentTypeAttr(libraryItem.getContent().getType(), libraryItem.isPreview()),
                new ViewTypeAttr(pageView));
    }

    /**
     * Adds book size and monetization to the set it receives and returns that same set; used for
     * the archive, delete and remove-from-recent events.
     */
    private AnalyticsAttributes createItemRemovedEventAttributes(LibraryItem libraryItem, AnalyticsAttributes attrs) {
        attrs.accept(mBookSizeAttr.create(libraryItem),
                new MonetizationAttr(libraryItem));
        return attrs;
    }

    /**
     * Like createItemRemovedEventAttributes, plus the shared Wi-Fi attribute, which is added
     * first.
     */
    private AnalyticsAttributes createItemDownloadedAttrs(LibraryItem libraryItem, AnalyticsAttributes attrs) {
        attrs.accept(mIsOnWifiAttr,
                mBookSizeAttr.create(libraryItem),
                new MonetizationAttr(libraryItem));
        return attrs;
    }
    private AnalyticsAttributes createRemoveFromRecentCommonAttributes(Pair<LibraryItem, AnalyticsPageView> p) {
        AnalyticsAttributes analyticsAttributes = new AnalyticsAttributes();
        addRemoveFromRecentCommonAttrs(p.first, p.second, analyticsAttributes);
        return analyticsAttributes;
    }
    private void addRemoveFromRecentCommonAttrs(LibraryItem libraryItem, AnalyticsPageView pageView, AnalyticsAttributes attrs) {
        attrs.accept(new VolumeIdAttr(libraryItem.getId()),
                new ContentTypeAttr(libraryItem.getContent().getType(), libraryItem.isPreview()),
                new ViewTypeAttr(pageView));
    }

    /**
     * Hook for event-specific attributes, applied after the common ones and implemented by the
     * method references and the identity lambda above. It receives the original item argument,
     * which is the same object the pipeline unwrapped.
     */
    private interface ExtraParams {
        AnalyticsAttributes addExtraParams(LibraryItem item, AnalyticsAttributes attrs);
    }
}
