/*
 * Builds the overflow popup for one content card. It injects its helpers, inflates the book
 * options menu, and installs one click listener that routes each item id to purchase, removal,
 * reading-status, info, collection, sharing, pinning, redemption or review actions. The
 * constructor then sets item visibility and titles from the holder's type, reading status, price
 * and origin. The price is looked up once and shared by the buy title, the redemption item and the
 * redemption analytics inside the listener. An orientation listener dismisses the popup when the
 * configuration orientation differs from the one captured at construction, and the dismiss
 * listener turns it off again.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.PopupMenu;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderHelper;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.helpers.TapestryPinHelper;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper;

import javax.inject.Inject;

public class BaseCardViewPopup extends PopupMenu {

    final ContentHolderInterface mContentHolder;
    /**
     * Configuration orientation captured at construction; the orientation listener compares
     * against it.
     */
    final int mOrientation;
    private OrientationEventListener orientationEventListener;

    /**
     * CurrentReads maps to the HOME analytics page and hides the remove item; All maps to
     * LIBRARY_ALL.
     */
    public enum Origin {
        CurrentReads,
        All
    }

    @Inject
    PurchaseHelper mPurchaseHelper;

    @Inject
    BookHelper mBookHelper;

    public BaseCardViewPopup(final Activity activity, View anchor, final ContentHolderInterface contentItem, final Origin origin, final String screen) {
        super(activity, anchor);
        // Must run before anything below touches mPurchaseHelper or mBookHelper, which stay null
        // until injection.
        Application.getAppComponent().inject(this);

        mContentHolder = contentItem;
        mOrientation = activity.getResources().getConfiguration().orientation;

        // May be null; each use below checks for that first.
        final Price price = Application.getAppComponent().priceProvider().getPriceByContentId(contentItem.getId());

        getMenuInflater().inflate(R.menu.book_options, getMenu());

        // The returned value tells PopupMenu whether the click was consumed. It is false for
        // unknown ids, and for mark as finished when the review lookup is queued.
        setOnMenuItemClickListener(menuItem -> {
            boolean showSuccessMessage;
            switch (menuItem.getItemId()) {
                case R.id.buy:
                    mPurchaseHelper.startPurchase(activity, mContentHolder.getContent(), null);
                    showSuccessMessage = true;
                    break;
                case R.id.remove_from_device:
                    Application.getAppComponent().storageManagementHelper().removeItem(activity, mContentHolder);
                    showSuccessMessage = true;
                    break;
                case R.id.mark_as_finished:
                    // The cast relies on setupMarkAsFinished showing this item only for
                    // LibraryItem holders.
                    LibraryItem content = (LibraryItem) mContentHolder;
                    // Progress is scaled by 100 and rounded, so 0.427 becomes 43.
                    Analytics.trackMarkAsFinished(AnalyticsConstants.Origin.NotApplicable, getScreen(origin), mContentHolder.getId(), Math.round(content.getProgress() * 100.0));
                    mBookHelper.markAsFinished(content, true);
                    if (mContentHolder.getContent().canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()) {
                        // The existing-review lookup runs in doTask, and a review is started only
                        // when the user has none for this volume. onPostExecute then dismisses the
                        // popup whether or not a review was started.
                        new StatelessAsyncTask() {
                            @Override
                            protected void doTask() {
                                if (ReviewsProvider.getInstance().getUserReviewForVolume(mContentHolder.getId()) == null) {
                                    ReviewHelper.INSTANCE.startWriteReview(activity, mContentHolder.getId(), true);
                                }
                            }

                            @Override
                            protected void onPostExecute() {
                                BaseCardViewPopup.this.dismiss();
                            }
                        }.submit();
                        showSuccessMessage = false;
                    } else {
                        showSuccessMessage = true;
                    }
                    break;
                case R.id.mark_as_unread:
                    content = (LibraryItem) mContentHolder;
                    // Unlike mark as finished, this passes the raw progress and the caller's
                    // screen string rather than getScreen(origin).
                    Analytics.trackMarkAsUnread(content.getId(), content.getProgress(), AnalyticsConstants.Origin.NotApplicable, screen);
                    mBookHelper.markAsUnread(content);
                    showSuccessMessage = true;
                    break;
                case R.id.more_info:
                    Application.getAppComponent().navigationHelper().goToInformationPage(activity, mContentHolder.getId(), true, mContentHolder.getContent().getType(), screen, AnalyticsConstants.Origin.Menu);
                    showSuccessMessage = true;
                    break;
                case R.id.add_to_collection:
                    Analytics.trackAddToCollection(contentItem.getId(), AnalyticsConstants.Origin.NotApplicable, getScreen(origin));
                    Application.getAppComponent().navigationHelper().launchCollectionSelectionActivity(activity, contentItem.getId());
                    showSuccessMessage = true;
                    break;
                case R.id.share_to_facebook:
                    FacebookHelper.postBookToWall(activity, mContentHolder.getContent());
                    showSuccessMessage = true;
                    break;
                case R.id.pin_to_tapestry:
                    TapestryPinHelper.INSTANCE.pinVolume(activity, mContentHolder.getContent(), mContentHolder.getId());
                    showSuccessMessage = true;
                    break;
                case R.id.redeem_loyalty_points:
                    mPurchaseHelper.launchRedemptionPage(activity, mContentHolder.getId());

                    if (price != null) {
                        // Used only for analytics. For example, a balance of 500 against a cost of
                        // 450 points gives true.
                        boolean canAffordBook = Application.getAppComponent().userProvider().getLoyaltyCurrentBalance() >= price.getLovePoints();
                        Analytics.trackKoboSuperPointsRedeem(getScreen(origin), AnalyticsConstants.Origin.NotApplicable, mContentHolder.getId(), mContentHolder.getContent().getType(), ContentHolderHelper.isPreview(mContentHolder), canAffordBook);
                    }
                    showSuccessMessage = true;
                    break;
                case R.id.rate_content:
                    ReviewHelper.INSTANCE.startWriteReview(activity, mContentHolder.getId(), false);
                    showSuccessMessage = true;
                    break;
                default:
                    showSuccessMessage = false;
                    break;
            }
            return showSuccessMessage;
        });

        // Buy is shown only for purchasable library items. Its title uses the love display string
        // when DeviceFactory allows it and the default string otherwise. With no price, the title
        // from the menu resource is kept.
        MenuItem menuItem = getMenu().findItem(R.id.buy);
        if (mContentHolder instanceof LibraryItem && mPurchaseHelper.isPurchasable(mContentHolder)) {
            if (price != null) {
                if (DeviceFactory.INSTANCE.allowKoboLovePrice(price)) {
                    menuItem.setTitle(activity.getString(R.string.buy_libraryitem, price.getLoveDisplayString()));
                } else {
                    menuItem.setTitle(activity.getString(R.string.buy_libraryitem, price.getDefaultDisplayString()));
                }
            }
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }

        MenuItem lovePointsItem = getMenu().findItem(R.id.redeem_loyalty_points);
        // Redemption needs a price, a purchasable holder and DeviceFactory permission; its title
        // shows the point cost.
        if (price == null || !mPurchaseHelper.isPurchasable(mContentHolder)) {
            lovePointsItem.setVisible(false);
        } else if (DeviceFactory.INSTANCE.allowKoboLovePointsRedemption(price)) {
            int bookPoints = price.getLovePoints();
            lovePointsItem.setTitle(activity.getString(R.string.redeem_libraryitem, bookPoints));
            lovePointsItem.setVisible(true);
        } else {
            lovePointsItem.setVisible(false);
        }

        setupMarkAsFinished();
        setupMarkAsUnread();
        setupRemove(origin);
        setupAddToCollection();

        MenuItem rateContent = getMenu().findItem(R.id.rate_content);
        // Uses the same condition that gates the review prompt after marking an item as finished.
        rateContent.setVisible(mContentHolder.getContent().canBeRated() && ReviewHelper.INSTANCE.allowReviewAction());

        // When disabled, the item keeps whatever visibility the menu resource gives it. When
        // enabled, the title switches to the my-shelves string if the Application flag checked
        // below is false.
        if (TapestryPinHelper.INSTANCE.isPinToTapestryEnabled()) {
            MenuItem pinToTapestry = getMenu().findItem(R.id.pin_to_tapestry);
            pinToTapestry.setVisible(true);
            if (!Application.isKoboAndNotZeus()) {
                pinToTapestry.setTitle(R.string.pin_to_my_shelves);
            }
        }
        setupOrientationEventListener(activity);
    }

    private void setupMarkAsFinished() {
        boolean visibility = false;
        if (mContentHolder instanceof LibraryItem) {
            LibraryItem libraryItem = (LibraryItem) mContentHolder;
            // Hidden for non-library holders, finished items and previews.
            visibility = !libraryItem.getReadingStatus().isFinished() && !libraryItem.isPreview();
        }

        MenuItem menuItem = getMenu().findItem(R.id.mark_as_finished);
        menuItem.setVisible(visibility);
    }

    private void setupMarkAsUnread() {
        boolean visibility = false;
        if (mContentHolder instanceof LibraryItem) {
            LibraryItem libraryItem = (LibraryItem) mContentHolder;
            // Hidden for non-library holders, previews, and items whose status is ready to read or
            // undefined.
            visibility = !libraryItem.getReadingStatus().isReadyToRead()
                    && !libraryItem.getReadingStatus().isUndefined()
                    && !libraryItem.isPreview();
        }

        MenuItem menuItem = getMenu().findItem(R.id.mark_as_unread);
        menuItem.setVisible(visibility);
    }

    private void setupRemove(Origin origin) {
        MenuItem menuItem = getMenu().findItem(R.id.remove_from_device);
        final boolean visibility = origin != Origin.CurrentReads;
        menuItem.setVisible(visibility);
    }

    private void setupAddToCollection() {
        MenuItem menuItem = getMenu().findItem(R.id.add_to_collection);
        // Hidden only for magazines, so non-library holders of other types still show it.
        menuItem.setVisible(mContentHolder.getContent().getType() != ContentType.Magazine);
    }

    /**
     * onOrientationChanged fires on sensor angle changes, but the popup is dismissed only when the
     * resource configuration orientation has actually changed. An IllegalArgumentException from
     * dismiss is logged rather than thrown. A caller that later sets its own dismiss listener
     * replaces this one, and the orientation listener then stays enabled.
     */
    private void setupOrientationEventListener(Activity activity) {
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int i) {
                if (mOrientation != activity.getResources().getConfiguration().orientation) {
                    try {
                        dismiss();
                    } catch (IllegalArgumentException ex) {
                        Log.e(BaseCardViewPopup.class.getSimpleName(), "Error while trying to dismiss popup", ex);
                    }
                }
            }
        };
        orientationEventListener.enable();

        setOnDismissListener(menu -> {
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
        });
    }

    private String getScreen(Origin origin) {
        return origin == Origin.CurrentReads ? AnalyticsConstants.AnalyticPageView.HOME.getUrl() : AnalyticsConstants.AnalyticPageView.LIBRARY_ALL.getUrl();
    }
}
