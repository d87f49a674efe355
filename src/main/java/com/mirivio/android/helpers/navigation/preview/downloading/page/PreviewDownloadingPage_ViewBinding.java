/*
 * Binds the preview downloading page's two cover images, progress button and indeterminate
 * progress view from an inflated tree onto fields of the target PreviewDownloadingPage, and clears
 * them again in unbind. The constructor needs the UI thread and a source tree that holds all four
 * ids. unbind may run once only.
 */
package com.mirivio.android.helpers.navigation.preview.downloading.page;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;

public class PreviewDownloadingPage_ViewBinding implements Unbinder {
    private PreviewDownloadingPage target;

    @UiThread
    public PreviewDownloadingPage_ViewBinding(PreviewDownloadingPage target, View source) {
        this.target = target;
        // A required lookup fails at construction with an exception naming the field if the id is
        // absent or, in the typed form, if the view has another class.
        target.mSmallCoverImageView = Utils.findRequiredViewAsType(source, R.id.preview_downloading_page_small_cover, "field 'mSmallCoverImageView'", ImageView.class);
        target.mLargeCoverImageView = Utils.findRequiredViewAsType(source, R.id.preview_downloading_page_large_cover, "field 'mLargeCoverImageView'", ImageView.class);
        target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'mProgressIndicator'", ProgressButton.class);
        // This lookup is untyped, so only presence is checked and any View class is accepted.
        target.mInfiniteProgressIndicator = Utils.findRequiredView(source, R.id.infinite_progress_indicator, "field 'mInfiniteProgressIndicator'");
    }

    @Override
    public void unbind() {
        PreviewDownloadingPage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmallCoverImageView = null;
        target.mLargeCoverImageView = null;
        target.mProgressIndicator = null;
        target.mInfiniteProgressIndicator = null;
    }
}
