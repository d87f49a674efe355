/*
 * Builds and handles the options menu of an AbstractReviewActivity. Share and delete show only
 * when the activity has a review, and delete is also hidden while that review is under moderation.
 * Deleting needs a connection and a confirmation dialog. The item is disabled while the dialog is
 * open and re-enabled on cancel, while confirming hands off to the activity's deleteReview.
 */
package com.mirivio.android.reviews;

import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Review;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.share.ShareHelper;

class ReviewActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate {

    /**
     * Kept from onCreateOptionsMenu so setDeleteButtonEnabled can reach it; null until the menu
     * has been created.
     */
    private MenuItem deleteButton;

    ReviewActivityOptionsMenuDelegate(final AbstractReviewActivity context) {
        super(context);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        ((AbstractReviewActivity) activity).getMenuInflater().inflate(R.menu.write_review_options_menu, menu);
        Review review = ((AbstractReviewActivity) activity).getReview();
        // isReviewUnderModeration treats a review whose id equals its content id as under
        // moderation, and delete is hidden for it.
        deleteButton = menu.findItem(R.id.delete_menu_item)
                .setVisible(review != null && !ReviewHelper.INSTANCE.isReviewUnderModeration(review));
        menu.findItem(R.id.share_menu_item).setVisible(review != null);
        return true;
    }

    @Override
    public void onOptionsItemSelected(final MenuItem item) {
        Review review = ((AbstractReviewActivity) activity).getReview();
        Content content = ((AbstractReviewActivity) activity).mContent;
        // With no review, delete and share taps fall through to the home check and then to the
        // base delegate.
        if (review != null) {
            if (item.getItemId() == R.id.delete_menu_item) {
                if (!Application.getAppComponent().liveContentRepository().isConnected()) {
                    DialogFactory.getConnectionErrorDialog(activity, null, false)
                            .show(activity);
                } else {
                    // Disabled so a second tap can't open another dialog; the cancel callback
                    // turns it back on.
                    item.setEnabled(false);
                    DialogFactory.getConfirmationDialog(
                            ((AbstractReviewActivity) activity).getString(R.string.delete_review_title),
                            ((AbstractReviewActivity) activity).getString(R.string.delete_review_message),
                            ((AbstractReviewActivity) activity).getString(R.string.delete_upper),
                            ((AbstractReviewActivity) activity)::deleteReview,
                            () -> setDeleteButtonEnabled(true))
                            .show(activity);
                }
                return;
            } else if (item.getItemId() == R.id.share_menu_item) {
                if (content != null) {
                    ShareHelper.INSTANCE.shareReview(activity, content, review);
                } else {
                    Log.e(getClass().getName(), "Unable to share review. Content is null.");
                }
                return;
            }
        }
        // The home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            ((AbstractReviewActivity) activity).onBackPressed();
            return;
        }
        super.onOptionsItemSelected(item);
    }

    void setDeleteButtonEnabled(final boolean isEnabled) {
        // Throws NullPointerException if called before onCreateOptionsMenu has run.
        deleteButton.setEnabled(isEnabled);
    }
}
