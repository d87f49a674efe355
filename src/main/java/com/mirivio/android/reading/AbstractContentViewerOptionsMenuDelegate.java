/*
 * Builds and handles the options menu that content viewers share, for the library item loaded in
 * the viewer. onCreateOptionsMenu inflates the common reading menu and removes the buy entry when
 * purchase is not allowed. onPrepareOptionsMenu sets the finish and unread entries from the item's
 * state, and onOptionsItemSelected dispatches each entry. Rx subscriptions for the finish and
 * unread requests go into one CompositeDisposable, which is disposed when the activity is
 * destroyed, so any subscription added after that is disposed at once.
 */
package com.mirivio.android.reading;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.utils.VolumeExtPurchasePreOrderKt;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shared delegate for a content viewer
 */
public abstract class AbstractContentViewerOptionsMenuDelegate extends BaseOptionsMenuDelegate {

    protected final Analytics mAnalytics;
    protected final Navigation mNavigation;
    protected final DeviceFactory mDeviceFactory;
    protected final GA4Analytics mGA4Analytics;
    protected SettingsHelper mSettingsHelper = Application.getAppComponent().settingsHelper();
    /**
     * Holds the reference taken from the viewer's data manager at construction; every menu check
     * and action reads it.
     */
    protected LibraryItem content;
    /**
     * Collects both the finish and unread subscriptions so that onActivityDestroyed can dispose
     * them together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    protected AbstractContentViewerOptionsMenuDelegate(AbstractContentViewer activity, Analytics analytics, Navigation navigation, DeviceFactory deviceFactory,
                                                       GA4Analytics mGA4Analytics) {
        super(activity);
        // The viewer's data manager must already hold the library item here, since content is read
        // before any menu callback runs.
        content = activity.getDataManager().getLibraryItem();
        mAnalytics = analytics;
        mNavigation = navigation;
        mDeviceFactory = deviceFactory;
        this.mGA4Analytics = mGA4Analytics;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        ((AbstractContentViewer) activity).getMenuInflater().inflate(R.menu.common_reading_menu, menu);

        // A true result here is one of the conditions that removes the buy entry below; the value
        // is not used anywhere else.
        boolean canPreOrderPurchase = VolumeExtPurchasePreOrderKt.disablePurchasePreOrder((Volume) content.getContent(), mDeviceFactory);
        // Buy is removed when any one of three holds: the item is not purchasable, Google tax
        // rules are enabled for the device, or pre-order purchase is disabled. For example, a
        // purchasable volume on a device with tax rules still loses the entry.
        if (!Application.getAppComponent().purchaseHelper().isPurchasable(content) || mDeviceFactory.shouldEnableGoogleTaxRules() || canPreOrderPurchase) {
            menu.removeItem(R.id.buy_menu_item);
        }

        return true;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The finish entry is shown only for content that is not purchasable and a user who is not
        // anonymous, and it is enabled only when the item can be closed; its title is reset on
        // every prepare.
        MenuItem closeBookMenuItem = menu.findItem(R.id.close_book_menu_item);
        closeBookMenuItem.setVisible(!Application.getAppComponent().purchaseHelper().isPurchasable(content) && !Application.getAppComponent().userProvider().isAnonymousUser());
        closeBookMenuItem.setEnabled(content.canBeClosed());
        closeBookMenuItem.setTitle(R.string.mark_as_finished_camel);

        // Unread is offered only for library items that are not previews and whose status is
        // Reading or Finished; for example, a preview in Reading status keeps the entry hidden.
        MenuItem markAsUnreadItem = menu.findItem(R.id.mark_as_unread_menu_item);
        markAsUnreadItem.setVisible(content.isInLibrary() && !content.isPreview()
                && Helper.equalsAny(content.getReadingStatus(), ReadingStatus.Reading, ReadingStatus.Finished));
    }


    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.buy_menu_item:
                Application.getAppComponent().purchaseHelper().startPurchase(activity, content.getId());
                break;

            case R.id.close_book_menu_item:
                // The finish request runs only after the user confirms the dialog. doOnSubscribe
                // registers the subscription before any result arrives, and filter drops a false
                // result, so tracking and the review prompt run only when markAsFinished emits
                // true.
                DialogFactory.getMarkAsClosedDialog(activity, () ->
                            Application.getAppComponent().bookHelper().markAsFinished(activity, content, false)
                                    .filter(Boolean::booleanValue)
                                    .doOnSubscribe(mDisposable::add)
                                            .subscribe((Boolean bookFinished) -> {
                                        // Progress is treated as a fraction and scaled to a whole
                                        // percent: for example, 0.456 gives Math.round(45.6) = 46.
                                        long percentRead = Math.round(content.getProgress() * 100);
                                        String contentId = content.getId();
                                        mAnalytics.trackMarkAsFinished(Origin.MENU, AnalyticsPageView.READING_EXPERIENCE.getUrl(), contentId, percentRead, content.getContent().getType());
                                        mGA4Analytics.trackMarkAsFinished(Origin.MENU, contentId, percentRead, content.getContent().getType());
                                        mNavigation.tryWriteReviewAfterBookClosed(activity, content.getContent());
                                    },
                                    RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as finished")))
                        .show(activity);
                break;

            case R.id.mark_as_unread_menu_item:
                markAsUnread();
                break;

            case R.id.report_problem_menu_item: {
                UIHelper.INSTANCE.showRegularReportProblemDialog((AbstractContentViewer) activity);
                break;
            }

            case R.id.reading_debug_options_menu_item:
                UIHelper.INSTANCE.showReadingDebugDialog((AbstractContentViewer) activity, content.getContent());
                break;

            case R.id.content_view_left_debug_options_menu_item:
                ContentManager.INSTANCE.openLastChapter(activity, true);
                break;

            case R.id.content_view_right_debug_options_menu_item:
                ContentManager.INSTANCE.openLastChapter(activity, false);
                break;

            default:
                // Any other item ID is passed to the base delegate.
                super.onOptionsItemSelected(item);
                break;
        }
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        // The disposable is disposed after the base cleanup, which cancels pending finish or
        // unread work tied to this activity.
        mDisposable.dispose();
    }

    private void markAsUnread() {
        // Both analytics calls fire before the unread request starts, so they are recorded even if
        // that request later fails.
        mAnalytics.trackMarkAsUnread(content.getId(), content.getProgress(),
                Origin.MENU, AnalyticsPageView.READING_EXPERIENCE.getUrl(), content.getContent().getType());

        mGA4Analytics.trackMarkAsUnread(content.getId(), content.getProgress(), Origin.MENU,
                AnalyticsPageView.READING_EXPERIENCE.getUrl(), content.getContent().getType());

        // toCompletable ignores the emitted value. On completion the user is sent back to the
        // reading list, and errors go to RxHelper.errorAction tagged with this class name.
        mDisposable.add(
                Application.getAppComponent().bookHelper().markAsUnread(activity, content)
                        .toCompletable()
                        .subscribe(() -> mNavigation.goBackToReadingList(activity),
                            RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as unread")));
    }

}
