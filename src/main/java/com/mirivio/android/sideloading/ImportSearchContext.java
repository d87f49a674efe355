package com.mirivio.android.sideloading;

import com.mirivio.android.sideloading.screens.SideLoadingListAdapter;
import com.mirivio.android.sideloading.screens.SideLoadingPage;

/**
 * What one search for importable files works with: the page told when loading starts and ends,
 * and the list the found items are added to.
 */
public class ImportSearchContext {
    public final SideLoadingPage sideLoadingActivity;
    public final SideLoadingListAdapter listAdapter;

    public ImportSearchContext(SideLoadingPage sideLoadingActivity, SideLoadingListAdapter listAdapter) {
        this.sideLoadingActivity = sideLoadingActivity;
        this.listAdapter = listAdapter;
    }
}
