/*
 * Builds file paths for saved and temporary images under the storage images directory. Both the
 * directory and its "temp" subfolder are looked up once and then cached in fields. A saved path is
 * the directory, the image id or URL, ".", and the type's extension string; a temporary path puts
 * "temp" plus a separator between the directory and the name. cleanupTmpImages removes the temp
 * folder, either through FileUtil's rename-and-delete-async path or through a synchronous
 * deleteDir.
 */
package com.mirivio.android.util;

import androidx.annotation.NonNull;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import java.io.File;

public class ImageDirectory {
    private String mImageDir;
    private final FileUtil mFileUtil;
    private final StorageDirectories mStorageDirectories;
    private String mImageTmpDir;

    ImageDirectory(FileUtil fileUtil, StorageDirectories storageDirectories) {
        mFileUtil = fileUtil;
        mStorageDirectories = storageDirectories;
    }

    public String getImagesDir() {
        if (mImageDir == null) {
            // Looked up on first use and reused afterwards, so a later change in
            // StorageDirectories is not seen by this instance.
            mImageDir = mStorageDirectories.getImagesDir();
        }
        return mImageDir;
    }

    public void cleanupTmpImages(boolean preferAsync) {
        if (preferAsync) {
            mFileUtil.renameAndDeleteAsync(new File(getImageTmpDir()));
        } else {
            mFileUtil.deleteDir(getImageTmpDir());
        }
    }

    @NonNull
    public String getTmpImageSavePath(ImageConfig config) {
        return getImageTmpDir() + config.getImageId() + "." + config.getType().getImageTypeString();
    }

    @NonNull
    public String getImageSavePath(ImageConfig config) {
        return getImageSavePath(config.getImageId(), config.getType());
    }

    @NonNull
    public String getImageSavePath(String imageUrl, ImageType type) {
        // The name is appended straight after the directory, so getImagesDir must end with a
        // separator, as the temp folder built below does.
        return getImagesDir() + imageUrl + "." + type.getImageTypeString();
    }

    private String getImageTmpDir() {
        if (mImageTmpDir == null) {
            mImageTmpDir = getImagesDir() + "temp" + File.separator;
        }
        return mImageTmpDir;
    }
}
