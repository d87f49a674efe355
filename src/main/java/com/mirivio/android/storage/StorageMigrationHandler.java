/*
 * Moves the content folder from internal to external storage at most once, and only while the
 * preferences mark a migration as pending and internal storage is not chosen. A progress dialog is
 * shown before the move and dismissed after it. The pending flag is cleared afterwards whether or
 * not the move ran.
 */
package com.mirivio.android.storage;

import com.mirivio.android.R;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.ProgressDialogFragment;
import com.mirivio.android.ui.UIHelper;

//Helper class to encapsulate logic around what to do in case of storage migration
public final class StorageMigrationHandler {
    private static final String MIGRATION_PROGRESS_TAG = "MIGRATION_PROGRESS_TAG";

    private final SaxLiveContentProvider mContentProvider;
    private final StoragePrefs mStoragePrefs;

    StorageMigrationHandler(SaxLiveContentProvider contentProvider, StoragePrefs storagePrefs) {
        mContentProvider = contentProvider;
        mStoragePrefs = storagePrefs;
    }

    /**
     * The move itself runs on the calling thread, and only showing and dismissing the dialog are
     * posted to the UI thread. MIGRATION_PROGRESS_TAG ties the dismiss to the dialog that was
     * shown.
     */
    public void doStorageMigrationAsync(final KoboActivity activity) {
        if (mStoragePrefs.getNeedsMigration() && !mStoragePrefs.getUseInternalStoragePref()) {
            activity.runOnUiThread(() ->
                    getProgressDialog(activity).show(activity.getFragmentManager(), MIGRATION_PROGRESS_TAG));
            mContentProvider.migrateKoboFolderContentsFromInternalToExternal();
            activity.runOnUiThread(() -> UIHelper.INSTANCE.dismissDialogFragment(activity, MIGRATION_PROGRESS_TAG));
        }
        // Also cleared when the move was skipped because internal storage was chosen, so that case
        // is not retried. If the move throws, execution never reaches this line and the flag stays
        // set.
        mStoragePrefs.setNeedsMigration(false);
    }

    private ProgressDialogFragment getProgressDialog(KoboActivity activity) {
        final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        // Keeps a stray touch from closing the dialog while the move is still running.
        progressDialog.setCancelableOnTouchOutSide(false);
        progressDialog.setMessage(activity.getResources().getString(R.string.moving_from_internal_to_external_message));
        return progressDialog;
    }
}
