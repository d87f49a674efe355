/*
 * Hands out full and preview AudiobookDir objects for a content id, both under the audiobooks root
 * from StorageDirectories. It also lists that root's entries and deletes both folders of a book.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class AudiobookDirs {
  private final StorageDirectories mStorageDirectories;
  private final FileUtil mFileUtil;
  private final FileFactory mFileFactory;

  AudiobookDirs(FileFactory fileFactory, FileUtil fileUtil, StorageDirectories storageDirectories) {
      mStorageDirectories = storageDirectories;
      mFileUtil = fileUtil;
      mFileFactory = fileFactory;
  }

  public AudiobookDir get(String contentId) {
    return new FullAudiobookDir(contentId, mStorageDirectories.getAudiobooksDir(), mFileUtil, mFileFactory);
  }

  public AudiobookDir getPreview(String contentId) {
      return new PreviewAudiobookDir(contentId, mStorageDirectories.getAudiobooksDir(), mFileUtil, mFileFactory);
  }

  /**
   * Returns an empty list when the root is missing or is not a directory. Otherwise it returns
   * every entry directly under it, unfiltered by content id.
   */
  public Collection getFiles() {
    File dir = mFileFactory.create(mStorageDirectories.getAudiobooksDir());
    if (dir.exists() && dir.isDirectory()) {
      return Arrays.asList(dir.listFiles());
    }
    return Collections.emptyList();
  }

  /**
   * Deletes the full folder first, then the preview one, each through AudiobookDir.delete.
   */
  public void delete(String contentId) {
    get(contentId).delete();
    getPreview(contentId).delete();
  }
}
