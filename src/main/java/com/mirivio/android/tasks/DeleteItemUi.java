/*
 * Shows the dialogs and toasts for a library deletion on behalf of DeleteItemTask. showProgress
 * and hideProgress are linked through the shared fragment tag, so both must use the same tag.
 * Success gives a toast, and failure gives either a connection error dialog or a general message
 * dialog.
 */
package com.mirivio.android.tasks;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.ui.ProgressDialogFragment;
import com.mirivio.android.ui.UIHelper;

class DeleteItemUi {

    private static final String TAG_DELETE_PROGRESS = "DELETE_PROGRESS";

    private final Activity mActivity;

    DeleteItemUi(Activity activity) {
        mActivity = activity;
    }

    void showProgress() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // Touching outside the dialog does not close it; hideProgress closes it by its tag.
        fragment.setCancelableOnTouchOutSide(false);
        fragment.setMessage(mActivity.getResources().getString(R.string.library_removing_book));
        fragment.show(mActivity.getFragmentManager(), TAG_DELETE_PROGRESS);
    }

    void hideProgress() {
        UIHelper.INSTANCE.dismissDialogFragment(mActivity, TAG_DELETE_PROGRESS);
    }

    void showSuccess() {
        UIHelper.INSTANCE.showMessageToast(R.string.item_removed);
    }

    void showConnectionError() {
        DialogFactory.getErrorDialog(mActivity, mActivity.getString(R.string.library_deletion_failed_connection))
                .show(mActivity);
    }

    void showGeneralError() {
        DialogFactory.getMessageDialog(mActivity,
                mActivity.getString(R.string.library_removing_book_failed_title),
                mActivity.getString(R.string.library_removing_book_failed_msg), null, false)
                .show(mActivity);
    }
}
