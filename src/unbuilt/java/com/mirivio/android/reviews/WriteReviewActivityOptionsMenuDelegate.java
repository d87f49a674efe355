/*
 * Builds and handles the write-review screen's options menu on top of the base delegate. Delete
 * and share appear only when the activity has a review. Delete opens a confirmation dialog when
 * the live content repository reports a connection and a message dialog otherwise; share also
 * needs the volume. The delete item is kept so that setDeleteButtonEnabled can turn it back on
 * later.
 */
package com.mirivio.android.reviews;

import com.mirivio.android.Application;
import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.ui.UIHelper;

public class WriteReviewActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate {
    private WriteReviewActivity activity;
    private MenuItem deleteButton;

    public WriteReviewActivityOptionsMenuDelegate(WriteReviewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        activity.getMenuInflater().inflate(R.menu.write_review_options_menu, menu);
        Review review = activity.getReview();
        // The item is stored only here, so setDeleteButtonEnabled works only after the menu has
        // been created.
        deleteButton = menu.findItem(R.id.menuitem_delete_review).setVisible(review != null);
        menu.findItem(R.id.menuitem_share_review).setVisible(review != null);
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        Review review = activity.getReview();
        Volume volume = activity.getVolume();
        if (review != null) {
            switch (item.getItemId()) {
                case R.id.menuitem_delete_review:
                    if (Application.getAppComponent().liveContentRepository().isConnected()) {
                        // The item stays disabled while the confirmation dialog is open, so it
                        // cannot open a second dialog until something enables it again.
                        item.setEnabled(false);
                        DeleteReviewDialog deleteReviewDialog = DeleteReviewDialog.newInstance();
                        deleteReviewDialog.show(activity.getFragmentManager(), "DeleteReviewDialog");
                    } else {
                        UIHelper.INSTANCE.showDialogOnUIThread(activity, 2131427433);
                    }
                    // These returns keep handled items from reaching the base delegate; any other
                    // item, or any item when there is no review, falls through to super.
                    return;
                case R.id.menuitem_share_review:
                    if (volume != null) {
                        ShareHelper.INSTANCE.shareReview(activity, volume, review);
                    } else {
                        Log.e(getClass().getName(), "Unable to share review. Volume is null.");
                    }
                    return;
            }
        }
        super.onOptionsItemSelected(item);
    }
    
    public void setDeleteButtonEnabled(boolean enabled) {
		deleteButton.setEnabled(enabled);
	}
}
