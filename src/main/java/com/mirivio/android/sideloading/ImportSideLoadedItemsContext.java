/*
 * Bundles, fixed at construction, the page that gets import callbacks, whether source files are
 * deleted after import, and the progress handler the task updates and finally dismisses.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.sideloading.screens.SideLoadingPage;

public class ImportSideLoadedItemsContext {
    public final SideLoadingPage loadingActivity;
    public final boolean deleteEPubsAfterImport;
    public final SideLoadingPage.ProgressHandler progressHandler;

    public ImportSideLoadedItemsContext( SideLoadingPage loadingActivity, boolean deleteEPubsAfterImport, SideLoadingPage.ProgressHandler progressHandler ) {
        this.loadingActivity = loadingActivity;
        this.deleteEPubsAfterImport = deleteEPubsAfterImport;
        this.progressHandler = progressHandler;
    }

}
