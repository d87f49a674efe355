/*
 * Locates one audiobook's folder under a shared root, keyed by content id. Subclasses pick the
 * folder name through dirPath, and every File comes from the FileFactory using that path. partFile
 * picks the first existing variant of a part in the order .enc2, .enc, plain, while
 * encryptedPartFile always names the .enc2 one.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import java.io.File;

abstract public class AudiobookDir {
    public String mContentId;
    final String mAudiobooksRoot;
    private final FileUtil mFileUtil;
    private final FileFactory mFileFactory;


    AudiobookDir(String contentId, String audiobooksRoot, FileUtil fileUtil, FileFactory fileFactory) {
        mAudiobooksRoot = audiobooksRoot;
        mFileUtil = fileUtil;
        mFileFactory = fileFactory;
        mContentId = contentId;
    }

    public File file() {
        return mFileFactory.create(dirPath());
    }

    public File partFile(String name) {
        // Falls back to the plain name even when it does not exist, so a File is always returned.
        // Example: for "p1" with only p1.enc on disk, this returns p1.enc.
        if (enc2PartFile(name).exists()) {
            return enc2PartFile(name);
        } else if (encPartFile(name).exists()) {
            return encPartFile(name);
        } else {
            return nonEncryptedPartFile(name);
        }
    }

    public File encryptedPartFile(String name) {
        return enc2PartFile(name);
    }

    private File encPartFile(String name) {
        return mFileFactory.create(dirPath(), name + ".enc");
    }

    private File enc2PartFile(String name) {
        return mFileFactory.create(dirPath(), name + ".enc2");
    }

    private File nonEncryptedPartFile(String name) {
        return mFileFactory.create(dirPath(), name);
    }

    public boolean exists() {
        return file().exists();
    }

    void delete() {
        File dir = mFileFactory.create(dirPath());
        // Removal goes through FileUtil's renameAndDeleteAsync rather than deleting inline.
        mFileUtil.renameAndDeleteAsync(dir);
    }

    abstract String dirPath();
}
