/*
 * Singleton that runs storage migration. When settings say migration is needed and internal
 * storage is not in use, it shows a progress dialog on the UI thread, moves the content provider's
 * folder contents from internal to external storage, then dismisses the dialog. Whenever migration
 * is needed, it also resets downloads paused for lack of space. The migration flag is cleared on
 * every call.
 */
package com.mirivio.android.storage;

import android.app.DialogFragment;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.download.DownloadManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.UIHelper;

import javax.inject.Inject;

// 处理存储相关的信息，注意该类为单例类
public class StorageHelper {
    public static final StorageHelper INSTANCE = new StorageHelper();
    /**
     * Filled by the app component's inject call inside the private constructor, which finishes
     * before INSTANCE is assigned.
     */
    @Inject SaxLiveContentProvider mContentProvider;

    private StorageHelper() {
        // 注入依赖
        Application.getAppComponent().inject(this);
    }

    // 如需迁移且未使用内部存储,则将Kobo目录内容从内部存储迁移到外部存储,并重置因空间不足而暂停的下载
    public void doStorageMigrationAsync(KoboActivity activity) {
        if (Application.getAppComponent().storagePrefs().needsMigration()) {
            // 未使用Internal Storage时,才需要显示迁移提示UI,并执行移动
            if (!Application.getAppComponent().storagePrefs().useInternalStorage()) {
                activity.runOnUiThread(() -> {
                    // 这里的UI刷新,需要在主线程中
                    DialogFragment moveToExternalStorageProgressDialog = UIHelper.INSTANCE.createProgressFragmentDialog(activity, R.string.storage_switching_to_device_msg);
                    moveToExternalStorageProgressDialog.show(activity.getFragmentManager(), "MIGRATION_PROGRESS_TAG");
                });
                // Migration runs on the calling thread; only showing and dismissing the dialog are
                // posted to the UI thread. Both use the same tag, so the dismiss finds the dialog
                // that was shown.
                mContentProvider.migrateKoboFolderContentsFromInternalToExternal();
                // 处理完成后，关闭进度提示
                activity.runOnUiThread(() ->
                        UIHelper.INSTANCE.dismissDialogFragment(activity, "MIGRATION_PROGRESS_TAG"));
            }
            DownloadManager.getInstance().resetPausedOutOfSpaceDownloads();
        }
        // 处理完成后,标记成功迁移,再次进入不需要再进行
        Application.getAppComponent().storagePrefs().setNeedsMigration(false);
    }
}
