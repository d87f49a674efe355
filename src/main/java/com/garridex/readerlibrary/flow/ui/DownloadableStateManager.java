/*
 * Drives a tile's download indicator from a volume's download status and progress.
 * setDownloadViews supplies the progress button, overlay and context, and must come before
 * setCoverView, which reads the context, and before the two-argument updateDownloadStatus, which
 * does nothing while the context is null. Every update path ends in the four-argument
 * updateDownloadStatus, which rebinds the button to the current volume and then picks one of three
 * states: active or waiting, resumable or failed, or hidden. The cover is marked as downloading
 * either by tinting the cover image, when one is set, or by showing the overlay view.
 */
package com.garridex.readerlibrary.flow.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.download.DownloadInfoCache;
import com.garridex.readerlibrary.external.BookDataContentResolver;
import com.garridex.readerlibrary.view.ProgressButton;

public class DownloadableStateManager {
    private ProgressButton mDownloadProgress;
    private View mOverlay;
    private ImageView mCoverView;
    private String mVolumeId;

    private boolean mIsMagazine;
    /**
     * Created lazily on first query, from mContext.
     */
    private BookDataContentResolver mBookDataContentResolver;

    private Context mContext;
    /**
     * SRC_ATOP tints the cover's drawn pixels with the downloading color while leaving its
     * transparent areas clear.
     */
    private PorterDuffColorFilter mCoverColorFilter;

    public void setVolumeInfo(String volumeId, boolean isMagazine) {
        mVolumeId = volumeId;
        mIsMagazine = isMagazine;
    }

    public void setDownloadViews(ProgressButton downloadProgress, View coverOverlay) {
        mContext = downloadProgress.getContext();
        mDownloadProgress = downloadProgress;
        mOverlay = coverOverlay;
    }

    private BookDataContentResolver getBookDataContentResolver() {
        if (mBookDataContentResolver == null) {
            mBookDataContentResolver = new BookDataContentResolver(mContext);
        }
        return mBookDataContentResolver;
    }

    public void setCoverView(ImageView coverView) {
        mCoverView = coverView;
        int color = mContext.getResources().getColor(R.color.downloading_preview_tint);
        mCoverColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void updateDownloadStatus(DownloadStatus dlStatus, boolean showCompletion) {
        if (mContext != null) {
            // Looks up progress by volume id; the Boolean half tells whether the volume can
            // already be opened.
            Pair<DownloadProgress, Boolean> progressResult = getBookDataContentResolver().getDownloadProgress(mVolumeId);
            DownloadProgress downloadProgress = null;
            boolean isOpenable = false;
            if (progressResult != null) {
                downloadProgress = progressResult.first;
                // Openability is honored only for magazines; for other volumes isOpenable stays
                // false, so an active download always shows the downloading cover.
                if (mIsMagazine) {
                    isOpenable = progressResult.second;
                }
            }

            updateDownloadStatus(dlStatus, downloadProgress, isOpenable, showCompletion);
        }
    }

    public void updateDownloadStatus(DownloadInfoCache.DownloadInfo info) {
        updateDownloadStatus(info.downloadStatus, info.downloadProgress, info.isOpenable, false);
    }

    public void updateDownloadStatus(DownloadStatus dlStatus, DownloadProgress downloadProgress, boolean isOpenable, boolean showCompletion) {
        // A missing status or a missing progress is treated as NOT_IN_QUEUE.
        if (dlStatus == null || downloadProgress == null) {
            dlStatus = DownloadStatus.NOT_IN_QUEUE;
        }

        if (mDownloadProgress != null) {
            // The button carries the id of the volume it shows. An unbound button takes the
            // current id; one bound to another volume, as after view reuse, is reset before
            // rebinding, so a button bound to A and now showing B resets and takes B. A null
            // volume id leaves a bound button alone.
            if (TextUtils.isEmpty(mDownloadProgress.getDownloadID())) {
                mDownloadProgress.setDownloadID(mVolumeId);
            }
            if (mVolumeId != null && !mVolumeId.equals(mDownloadProgress.getDownloadID())) {
                mDownloadProgress.reset();
                mDownloadProgress.setDownloadID(mVolumeId);
            }
        }

        // Active or waiting: the button shows progress at level 1, and the cover is marked as
        // downloading unless the volume is already openable.
        if (dlStatus == DownloadStatus.ACTIVE || dlStatus.isWaiting()) {
            if (mDownloadProgress != null) {
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(downloadProgress.getLength());
                mDownloadProgress.setProgress(downloadProgress.getProgress());
                mDownloadProgress.setLevel(1);
            }

            setCoverOverlayVisibility(!isOpenable);
        } else if (dlStatus.isResumable() || dlStatus.isUnableToDownload()) {
            if (mDownloadProgress != null) {
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(downloadProgress.getLength());
                mDownloadProgress.setProgress(downloadProgress.getProgress());
                mDownloadProgress.setLevel(0);
            }

            setCoverOverlayVisibility(false);
        } else {
            // Every other status hides the indicator.
            hideViews(downloadProgress, showCompletion);
        }
    }

    public void hideViews(DownloadProgress downloadProgress, boolean showCompletion) {
        setCoverOverlayVisibility(false);
        if (mDownloadProgress != null) {
            // With showCompletion and known progress, the bar is filled to its full length and
            // animated away; otherwise it is hidden and reset at once.
            if (showCompletion && downloadProgress != null) {
                mDownloadProgress.setProgress(downloadProgress.getLength());
                mDownloadProgress.startScaleDownAnimation();
            } else {
                mDownloadProgress.hideAndReset();
            }
        }
    }
    private void setCoverOverlayVisibility(boolean isDownloading) {
        // A cover image takes precedence: it is tinted and the overlay view is left untouched.
        if (mCoverView != null) {
            mCoverView.setColorFilter(isDownloading ? mCoverColorFilter : null);
        } else {
            setViewVisibility(mOverlay, isDownloading ? View.VISIBLE : View.GONE);
        }
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Returns the progress button given to setDownloadViews, or null before that call.
     */
    public View getDownloadButtonView() {
        return mDownloadProgress;
    }
}
