/*
 * Shows a three-button dialog for a library item whose bookmark cannot be reached under the
 * current subscription entitlement. The builder holds everything the buttons need. The positive
 * button opens a preview from the first page. The negative button opens the purchase page for
 * renewing the subscription. The neutral button carries no action, and the final listener runs the
 * supplied cancel action. show() can be called from any thread because display is posted to the
 * activity's UI thread.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.BaseDialog;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.Action0;

public final class BookmarkNotAccessibleDialogBuilder {

    private final Activity mActivity;
    private final LibraryItem mLibraryItem;
    private final BookSubscriptionEntitlement mSubsEntitlement;
    private final Runnable mOpenBookRunnable;
    private final PurchaseHelper mPurchaseHelper;
    private final BookmarkProvider mBookmarkProvider;
    private final Action0 mCancelAction;

    public BookmarkNotAccessibleDialogBuilder(Activity activity,
                                              LibraryItem libraryItem,
                                              BookSubscriptionEntitlement subsEntitlement,
                                              Runnable openBookRunnable,
                                              PurchaseHelper purchaseHelper,
                                              BookmarkProvider bookmarkProvider,
                                              Action0 cancelAction) {
        mActivity = activity;
        mLibraryItem = libraryItem;
        mSubsEntitlement = subsEntitlement;
        mOpenBookRunnable = openBookRunnable;
        mPurchaseHelper = purchaseHelper;
        mBookmarkProvider = bookmarkProvider;
        mCancelAction = cancelAction;
    }

    public void show() {
        String title = mActivity.getString(R.string.bookmark_not_accessible_dialog_title);
        // This string and the negative label are format strings that receive the subscription name
        // as their single argument.
        String message = SubscriptionUtils.getStringWithSubName(R.string.bookmark_not_accessible_dialog_message);
        String positiveLabel = mActivity.getString(R.string.open_preview);
        String negativeLabel = SubscriptionUtils.getStringWithSubName(R.string.renew_subscription_camel);
        String neutralLabel = mActivity.getString(R.string.cancel_camelcase);

        // Labels are passed in the order positive, neutral, negative, with open, null and renew in
        // the matching positions. The last lambda ignores its id argument and just calls
        // mCancelAction.
        BaseDialog dialog = DialogFactory.getThreeButtonDialog(mActivity,
                title,
                message,
                positiveLabel,
                neutralLabel,
                negativeLabel,
                this::open,
                null,
                this::renew,
                true,
                (id -> mCancelAction.call())
        );

        // Only the display is posted to the UI thread; the strings and the dialog object are built
        // on the calling thread.
        mActivity.runOnUiThread(() -> dialog.show(mActivity));
    }

    /**
     * The bookmark is reset and saved before the book opens, so the reader starts at the first
     * page instead of the inaccessible position.
     */
    private void open() {
        mLibraryItem.resetBookmarkToFirstPage();
        mBookmarkProvider.saveBookmark(mLibraryItem.getBookmark());
        mOpenBookRunnable.run();
    }

    /**
     * Reads the subscription and tier ids from the entitlement, so mSubsEntitlement must be
     * non-null whenever this button can be pressed.
     */
    private void renew() {
        mPurchaseHelper.launchPurchaseSubscriptionPage(mActivity,
                mSubsEntitlement.mSubscriptionId,
                mSubsEntitlement.mTierId,
                mLibraryItem.getId());
    }
}
