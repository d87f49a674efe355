package com.mirivio.android.itemdetails;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.preview.ItemDetailsOptionsMenuPreviewView;
import com.mirivio.android.preview.PreviewModule;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Options-menu delegate for the item details screen. It shows or hides each overflow entry for the
 * current item and routes taps to the presenter and its handlers. It holds Rx subscriptions that
 * must be disposed in onActivityDestroyed.
 */
public class ItemDetailsActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate implements ItemDetailsOptionsMenuView {

    @Inject ItemDetailsOptionsMenuPresenter itemDetailsOptionsMenuPresenter;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject PurchaseHelper mPurchaseHelper;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject BookHelper mBookHelper;
    @Inject UserProvider mUserProvider;
    @Inject Analytics mAnalytics;
    @Inject DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject Navigation mNavigation;
    @Inject StorageManagementHelper mStorageManagementHelper;
    @Inject PriceProvider mPriceProvider;
    @Inject DeviceFactory deviceFactory;
    @Inject GA4Analytics ga4Analytics;

    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private final ItemDetailsOptionsMenuPreviewView mItemDetailsOptionsMenuPreviewView =
            new ItemDetailsOptionsMenuPreviewView();

    /**
     * The preview view is handed to PreviewModule before injection so the injected presenter works
     * against this same instance. Its menu is filled in later, in onCreateOptionsMenu.
     */
    public ItemDetailsActivityOptionsMenuDelegate(ItemDetailsActivity activity, String contentId) {
        super(activity);
        Application.getAppComponent()
                .itemDetailsOptionsMenuSubcomponentBuilder()
                .contentId(contentId)
                .itemDetailsOptionsMenuView(this)
                .previewModule(new PreviewModule(mItemDetailsOptionsMenuPreviewView))
                .build()
                .injectMembers(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        ((ItemDetailsActivity) activity).getMenuInflater().inflate(R.menu.information_page_options_menu, menu);
        // The preview view needs the inflated menu before the presenter's onCreateOptionsMenu
        // runs, so this assignment must come first.
        mItemDetailsOptionsMenuPreviewView.menu = menu;
        itemDetailsOptionsMenuPresenter.onCreateOptionsMenu();
        return true;
    }

    /**
     * Each handler looks up its own item in the inflated menu, so this must only run after
     * onCreateOptionsMenu. A null item hides the buy, redeem, collection, close and remove
     * entries.
     */
    @Override
    public void updateOptionsMenuItems(final ContentHolderInterface item) {
        handleRemoveButtonVisibility(item);
        handleAddToCollectionButton(item);
        handleCloseItemButtonVisibility(item);
        handleBuyOptionsVisibility(item);
        updateMarkAsUnreadButton(item);
    }


    /**
     * The presenter sees every tapped id first, even ids handled below. Without loaded content
     * nothing here runs and the tap goes only to the base class.
     */
    @Override
    public void onOptionsItemSelected(MenuItem item) {
        ContentHolderInterface contentHolder = ((ItemDetailsActivity) activity).getContent();
        if (contentHolder != null) {
            itemDetailsOptionsMenuPresenter.onOptionsItemSelected(item.getItemId(), activity);
            switch (item.getItemId()) {
                case android.R.id.home:
                    ((ItemDetailsActivity) activity).finish();
                    return;
                case R.id.remove_book_menu_item:
                    doRemove(contentHolder);
                    return;
                case R.id.share_menu_item:
                    ShareHelper.INSTANCE.shareVolume(activity, contentHolder.getContent());
                    return;
                case R.id.copy_content_id_item:
                    ClipboardManager clipboard = (ClipboardManager)
                            ((ItemDetailsActivity) activity).getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", contentHolder.getId());
                    clipboard.setPrimaryClip(clip);
                    Log.d("ContentID", contentHolder.getId());
                    return;
                case R.id.close_book_menu_item:
                    onMarkAsFinishedClicked(contentHolder);
                    return;
                case R.id.mark_as_unread_menu_item:
                    onMarkAsUnreadClicked(contentHolder);
                    return;
                case R.id.item_details_overflow_buy:
                    mPurchaseHelper.startPurchase(activity, null, contentHolder.getId());
                    return;
                case R.id.item_details_overflow_redeem:
                    Content content = contentHolder.getContent();
                    Price price = mPriceProvider.getPriceByContentId(content.getId());
                    //noinspection ConstantConditions
                    BannerClickListenerFactory.INSTANCE.getRedeemClickListener(activity, content, price).onClick(null);
                    return;
                case R.id.add_to_collection:
                    mAnalytics.trackAddToCollection(
                            contentHolder.getId(),
                            Origin.MENU,
                            AnalyticsPageView.LIBRARY_DETAIL.getUrl(),
                            contentHolder.getContent().getType()
                    );
                    ga4Analytics.trackAddToCollection(
                            contentHolder.getId(),
                            Origin.MENU,
                            AnalyticsPageView.LIBRARY_DETAIL.getUrl(),
                            contentHolder.getContent().getType()
                    );
                    mNavigation.launchCollectionSelectionActivity(activity, contentHolder.getId());
                    return;
            }
        }
        // Reached for ids not matched above, or when no content is loaded yet.
        super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        // Disposing stops pending download-status and mark-as callbacks from touching menu items
        // or navigating after the activity is gone.
        mDisposable.dispose();
        itemDetailsOptionsMenuPresenter.stop();
    }

    @Override
    public Observable<ContentHolderInterface> contentLoadedEvents() {
        return ((ItemDetailsActivity) activity).contentLoadedEvents();
    }

    /**
     * Builds the buy title. With love pricing allowed, the love price follows after a space and
     * the default price is struck through. For example, "Buy $9.99" becomes "Buy $9.99 $7.99",
     * with "$9.99" crossed out.
     */
    private CharSequence getPriceString(Price price) {
        String defaultPriceString = price.getDefaultDisplayString();
        String text = ((ItemDetailsActivity) activity).getString(R.string.buy_x, defaultPriceString);
        if (Application.getAppComponent().deviceFactory().allowKoboLovePrice(price)) {
            text = text + " " + price.getLoveDisplayString();
            SpannableString spannable = new SpannableString(text);
            StringUtil.INSTANCE.highlightText(spannable,
                    new String[]{defaultPriceString},
                    new StringUtil.HighlightTextParams().shouldStrikethrough(true));
            return spannable;

        } else {
            return text;
        }
    }

    /**
     * Both entries are hidden first, so every early return below leaves them hidden.
     */
    private void handleBuyOptionsVisibility(ContentHolderInterface item) {
        MenuItem buyBookMenuItem = menu.findItem(R.id.item_details_overflow_buy);

        MenuItem redeemBookMenuItem = menu.findItem(R.id.item_details_overflow_redeem);
        buyBookMenuItem.setVisible(false);
        redeemBookMenuItem.setVisible(false);

        if (item != null) {
            boolean canBePurchased = mPurchaseHelper.isPurchasable(item);
            boolean isLibraryItem = item instanceof LibraryItem;
            boolean isBorrowedExpired = isLibraryItem && ((LibraryItem) item).isBorrowedBookExpired();
            boolean isBorrowed = isLibraryItem && ((LibraryItem) item).isBorrowed();
            boolean isInSubscription = mSubscriptionProvider.canUserObtainViaSubscription(item.getContent());
            // Proceed only for purchasable items that are obtainable via subscription or borrowed,
            // unless the loan has expired
            if ((!isInSubscription && !isBorrowed) || !canBePurchased || isBorrowedExpired) {
                return;
            }

            Price price = mPriceProvider.getPriceByContentId(item.getId());
            buyBookMenuItem.setVisible(true);
            buyBookMenuItem.setTitle(getPriceString(price));

            // If item can be redeemed with kobolove points, show the menu item for this as well.
            if (Application.getAppComponent().deviceFactory().allowKoboLovePointsRedemption(item.getContent().getType(), price)) {
                redeemBookMenuItem.setTitle(((ItemDetailsActivity) activity).getString(R.string.redeem_x_points, price.getLovePoints()));
                redeemBookMenuItem.setVisible(true);
            }
        }
    }

    /**
     * The title is reset on every update. Anonymous users never see this entry.
     */
    private void handleCloseItemButtonVisibility(ContentHolderInterface item) {
        boolean anonymousUser = mUserProvider.isAnonymousUser();
        MenuItem closeBookMenuItem = menu.findItem(R.id.close_book_menu_item);
        closeBookMenuItem.setTitle(R.string.mark_as_finished_camel);

        if (anonymousUser) {
            closeBookMenuItem.setVisible(false);
            return;
        }

        if (item instanceof LibraryItem) {
            // Only the first download event is used. The entry is disabled while a download is in
            // progress. An empty stream ends as an error and goes to the error action.
            mDisposable.add(
                    mDownloadStatusPublisher.getAndObserve(item.getContent())
                            .firstOrError()
                            .map(DownloadEvent::getQueueStatus)
                            .map(status -> !status.isInProgress())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(closeBookMenuItem::setEnabled, RxHelper.errorAction(getClass().getSimpleName(), "Error obtaining download status")));

            LibraryItem libraryItem = (LibraryItem) item;
            boolean isInLibrary = libraryItem.isInLibrary();
            closeBookMenuItem.setVisible(libraryItem.canBeClosed() && isInLibrary);
        } else {
            closeBookMenuItem.setVisible(false);
        }
    }

    /**
     * Hidden for null content, magazines and items not in the library. Otherwise it is shown only
     * to signed-in users.
     */
    private void handleAddToCollectionButton(ContentHolderInterface item) {
        MenuItem itemMenuItem = menu.findItem(R.id.add_to_collection);
        Content content = item != null ? item.getContent() : null;

        if ((content == null) || (content.getType() == ContentType.Magazine) || !mEntitlementsProvider.isInLibrary(content.getId())) {
            itemMenuItem.setVisible(false);
            return;
        }

        itemMenuItem.setVisible(!mUserProvider.isAnonymousUser());
    }

    /**
     * Shown only for signed-in users with a library item in the library and no download in
     * progress. A preview gets the shorter "remove" title.
     */
    private void handleRemoveButtonVisibility(ContentHolderInterface item) {
        MenuItem removeBookMenuItem = menu.findItem(R.id.remove_book_menu_item);
        boolean isAnonymousUser = mUserProvider.isAnonymousUser();

        if (!isAnonymousUser && item instanceof LibraryItem) {
            LibraryItem libraryItem = (LibraryItem) item;
            boolean isInLibrary = libraryItem.isInLibrary();
            if (isInLibrary) {
                // Visibility is updated once the download status is known
                mDisposable.add(
                        mDownloadStatusPublisher.getAndObserve(item.getContent())
                                .firstOrError()
                                .map(DownloadEvent::getQueueStatus)
                                .map(status -> !status.isInProgress())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(removeBookMenuItem::setVisible, RxHelper.errorAction(getClass().getSimpleName(), "Error obtaining download status")));

                if (libraryItem.isPreview()) {
                    removeBookMenuItem.setTitle(R.string.remove_camelcase);
                }
            }
        }

        // Default state on every update. The status result above is posted to the main thread, so
        // for items in the library it lands after this and decides the final visibility.
        removeBookMenuItem.setVisible(false);
    }

    private void updateMarkAsUnreadButton(ContentHolderInterface item) {
        MenuItem markAsUnreadMenuItem = menu.findItem(R.id.mark_as_unread_menu_item);

        // The entry may be absent from the menu, hence the null check. Items that are not library
        // items leave it untouched.
        if ((markAsUnreadMenuItem != null) && (item instanceof LibraryItem)) {
            updateMarkAsUnreadTitle(item.getContent().getType(), markAsUnreadMenuItem);
            updateMarkAsUnreadVisibility((LibraryItem) item, markAsUnreadMenuItem);
        }
    }

    private void updateMarkAsUnreadVisibility(LibraryItem item, MenuItem menuItem) {
        boolean canBeMarkedAsUnread = item.isInLibrary() && !item.isPreview() && !mUserProvider.isAnonymousUser();
        // True only when the reading status is Reading or Finished.
        boolean readingStatusNotStarted = Helper.equalsAny(item.getReadingStatus(), ReadingStatus.Reading, ReadingStatus.Finished);

        menuItem.setVisible(canBeMarkedAsUnread && readingStatusNotStarted);
    }

    /**
     * Audiobooks say "unplayed", everything else says "unread".
     */
    private void updateMarkAsUnreadTitle(ContentType contentType, MenuItem markAsUnreadMenuItem) {
        int titleRes;
        if (contentType == ContentType.Audiobook) {
            titleRes = R.string.mark_as_unplayed;
        } else {
            titleRes = R.string.mark_as_unread;
        }
        markAsUnreadMenuItem.setTitle(titleRes);
    }

    private void doRemove(ContentHolderInterface item) {
        // The activity's finish is passed to removeItem as its callback.
        Runnable remove = ((ItemDetailsActivity) activity)::finish;
        mStorageManagementHelper.removeItem(activity, item, remove, false);
    }

    /**
     * The confirm dialog runs the runnable only on confirmation. Items that are not library items
     * are ignored.
     */
    private void onMarkAsFinishedClicked(final ContentHolderInterface item) {
        Runnable markAsFinished = () -> {
            if (!(item instanceof LibraryItem)) {
                return;
            }
            LibraryItem libraryItem = (LibraryItem) item;

            mDisposable.add(
                    mBookHelper.markAsFinished(activity, libraryItem, true)

                    .doOnSubscribe(dis -> {
                        // Track event when dialog is confirmed "Mark as Closed"
                        long progress = Math.round(libraryItem.getProgress() * 100);
                        mAnalytics.trackMarkAsFinished(Origin.MENU, AnalyticsPageView.LIBRARY_DETAIL.getUrl(), libraryItem.getId(), progress, item.getContent().getType());
                        ga4Analytics.trackMarkAsFinished(Origin.MENU, libraryItem.getId(), progress, item.getContent().getType());
                    })
                    .filter(marked -> marked)
                    .subscribe(marked -> mNavigation.tryWriteReviewAfterBookClosed(activity, item.getContent()),
                    RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as finished"))

            );

        };

        DialogFactory.getMarkAsClosedDialog(activity, markAsFinished).show(activity);
    }

    /**
     * No dialog here. Analytics fire on subscribe and take the raw progress value, unlike the
     * percent sent for mark-as-finished. Only a true result returns to the reading list.
     */
    private void onMarkAsUnreadClicked(final ListItem item) {
        if (!(item instanceof LibraryItem)) {
            return;
        }
        LibraryItem libraryItem = (LibraryItem)item;
        mDisposable.add(
                mBookHelper.markAsUnread(activity, libraryItem)
                .doOnSubscribe(disposable -> {
                    //Track the "Mark as Unread" event
                    mAnalytics.trackMarkAsUnread(item.getId(), libraryItem.getProgress(), Origin.MENU, AnalyticsPageView.LIBRARY_DETAIL.getUrl(), libraryItem.getContent().getType());
                    ga4Analytics.trackMarkAsUnread(item.getId(), libraryItem.getProgress(), Origin.MENU, AnalyticsPageView.LIBRARY_DETAIL.getUrl(), libraryItem.getContent().getType());
                })
                .filter(markedAsUnread -> markedAsUnread)
                .subscribe(marked -> mNavigation.goBackToReadingList(activity),
                RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as unread"))
        );
    }
}
