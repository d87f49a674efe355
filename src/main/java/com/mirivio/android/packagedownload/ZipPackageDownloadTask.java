package com.mirivio.android.packagedownload;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.util.ZipHelper;

import java.io.File;

/**
 * A PackageDownloadTask that downloads a zip file, then unzips it.
 */
public abstract class ZipPackageDownloadTask extends PackageDownloadTask {

    protected ZipPackageDownloadTask(String endpoint, String destination, String id,
                                     PackageDownloadManager manager) {
        super(endpoint, destination, id, manager);
    }

    @Override
    protected File doInBackground(Void... params) {
        File file = super.doInBackground(params);
        // Unzipping runs inside doInBackground, after the download and before onPostExecute.
        if (file != null) {
            try {
                // Unzip the file and remove archive, then mark the content as ready
                String filepath = file.getAbsolutePath();
                ZipHelper.INSTANCE.unzip(filepath, getUnzipDirectory());
                // The archive is deleted only after unzip returns, so a failed unzip leaves it in
                // place.
                Application.getAppComponent().fileUtil().deleteFile(filepath);

                markContentReady();
            } catch (Exception e) {
                // No file is returned, so listeners are not told the content is ready.
                Log.e(getClass().getName(), "Couldn't unzip downloaded file: " + file.getAbsolutePath(), e);
                return null;
            }
        }
        return file;
    }

    /**
     * Gets the path of the directory downloaded files should be unzipped to.
     */
    protected abstract String getUnzipDirectory();

    /**
     * Called once the package has been unzipped.
     */
    protected abstract void markContentReady();

}
