/*
 * Preview folder named content id plus "-2", beside the "-3" full folder. The root is joined
 * directly, so it needs a trailing separator.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import java.io.File;

class PreviewAudiobookDir extends AudiobookDir {
    PreviewAudiobookDir(String contentId, String audiobooksRoot, FileUtil fileUtil, FileFactory fileFactory) {
        super(contentId, audiobooksRoot, fileUtil, fileFactory);
    }

    @Override
    protected String dirPath() {
        return mAudiobooksRoot + mContentId + "-2" + File.separator;
    }
}
