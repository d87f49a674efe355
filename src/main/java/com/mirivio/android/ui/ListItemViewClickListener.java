/*
 * Turns a click on a cover tile into an app broadcast that other components handle. The clicked
 * view must be a CoverItemView whose tag is a ViewTagObject with content id, content type and
 * cover type set, as getViewHolder arranges. The intent carries the id, a false download-button
 * flag, whether the item is a magazine, whether the tile came from a download-status context, and
 * the IS_FROM_FLOW flag copied from the activity's launch intent. When content is present, its
 * type and slug are added too.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.ViewTagObject;

/**
 * A click listener that catches clicks on list item views.
 * It broadcasts the clicked item so that it can be handled elsewhere.
 */
public class ListItemViewClickListener implements View.OnClickListener {

    private final Activity activity;

    public ListItemViewClickListener(Activity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        ViewTagObject tagObject = (ViewTagObject) view.getTag();
        String volumeId = tagObject.contentId;
        boolean isMagazine = tagObject.contentType == ContentType.Magazine;
        // Only LIBRARY, MAGAZINE and VOLUME_PILE show download status, so only tiles of those
        // types count as library clicks.
        boolean isFromLibrary = tagObject.coverItemType.shouldShowDownloadStatus();

        //  create a broadcast

        Intent downloadEvent = new Intent("com.mirivio.android.DownloadableItemClicked");
        downloadEvent.putExtra("ContentID", volumeId);
        downloadEvent.putExtra("DOWNLOAD_BUTTON_CLICKED_PARAM", false);
        downloadEvent.putExtra("IS_PROGRESS_DOWNLOAD", isMagazine);
        downloadEvent.putExtra("IS_FROM_LIBRARY", isFromLibrary);
        downloadEvent.putExtra("IS_FROM_FLOW", activity.getIntent().getBooleanExtra("IS_FROM_FLOW", false));

        Content content = ((CoverItemView)view).getContent();
        if(content != null) {
            downloadEvent.putExtra("ContentType", content.getType());
            downloadEvent.putExtra("Slug", content.getSlug());
        }

        // post the broadcast
        view.getContext().sendBroadcast(downloadEvent);
    }
}
