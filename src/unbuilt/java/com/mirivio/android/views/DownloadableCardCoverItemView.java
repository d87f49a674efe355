/*
 * A downloadable cover whose button click goes straight to a DownloadClickHandler with an activity
 * supplied for dialogs, rather than sending a broadcast. It also hands the cover image to the
 * state manager and can detach the download button from its parent.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.ImageView;

import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.download.DownloadClickHandler;

public class DownloadableCardCoverItemView extends DownloadableCoverItemView {

    private Activity mActivity;

    public DownloadableCardCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivityForDialogs(Activity activity) {
        mActivity = activity;
    }

    public void removeDownloadProgress(){
        View button = mStateManager.getDownloadButtonView();
        // Does nothing when there is no button or the button has no parent.
        ViewParent parent = button == null ? null: button.getParent();
        if (parent != null){
            ((ViewManager)parent).removeView(button);
        }
    }

    @Override
    public void setDownloadViews(ProgressButton progressButton, View progressOverlay) {
        mStateManager.setDownloadViews(progressButton, progressOverlay);
        // The cover image is looked up here so that the state manager can also control it.
        ImageView cover = (ImageView) findViewById(R.id.cover_item_view_image);
        mStateManager.setCoverView(cover);

        // One handler per setDownloadViews call, shared by every click on that button.
        final DownloadClickHandler downloadClickHandler = new DownloadClickHandler();
        progressButton.setOnClickListener(view -> {
            // Clicks are ignored until setActivityForDialogs has supplied an activity.
            if (mActivity != null) {
                Content content = getContent();
                downloadClickHandler.onClick(mActivity, getVolumeID(), content.supportsProgressiveDownload(), content.getType(), content.getSlug(), true);
            }
        });
    }

}
