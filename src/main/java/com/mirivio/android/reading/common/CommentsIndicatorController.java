/*
 * Drives the comments indicator view inside a content viewer. The constructor looks up the
 * indicator once and registers a non-exported receiver for social-data updates. If the viewer
 * allows the indicator, the constructor also enables it and makes a click open the page-comments
 * screen. After each page load and each matching broadcast, the indicator is turned on when
 * CommentPageMap reports comments on the current page number. Before PageCommentsActivity is
 * launched for a result, a click stores the current volume, chapter, page and percentage range in
 * PageCommentInfoHolder. onDestroy must run to unregister the receiver and reset that holder.
 */
package com.mirivio.android.reading.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.data.ChapterSocialReadingDataUpdateHandler;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.social.PageCommentInfoHolder;
import com.mirivio.android.social.PageCommentsActivity;
import com.mirivio.android.views.CommentsIndicator;

public class CommentsIndicatorController implements ContentViewerLifecycleDispatcher.OnViewerListener,
        ContentViewerLifecycleDispatcher.OnPageTurnListener, View.OnKeyListener {

    private AbstractContentViewer viewer;
    private CurrentChapterLocationDelegate chapterLocationDelegate;

    /**
     * The receiver is built in the field initializer, so it already exists when the constructor
     * registers it. Actions other than the social-data update are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated".equals(intent.getAction())) {
                updateCommentsIndicator();
            }
        }
    };
    private CommentsIndicator indicator;

    public CommentsIndicatorController(AbstractContentViewer viewer, CurrentChapterLocationDelegate chapterLocationDelegate) {
        this.viewer = viewer;
        this.chapterLocationDelegate = chapterLocationDelegate;
        setupCommentsIndicator();

        // The viewer is the registering context, and onDestroy unregisters the receiver from that
        // same viewer, so the two calls must stay paired.
        ContextCompat.registerReceiver(viewer, receiver, ChapterSocialReadingDataUpdateHandler.SOCIAL_DATA_UPDATED_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * This is skipped when the layout had no indicator view. When the viewer disallows the
     * indicator, it is forced off so that an earlier on state does not linger.
     */
    public void updateCommentsIndicator() {
        if (indicator != null) {
            if (viewer.shouldDisplayCommentIndicator(true)) {
                indicator.setIndicatorOn(CommentPageMap.INSTANCE.areCommentsOnPage(chapterLocationDelegate.getCurrentPageNumber()));
            } else {
                indicator.setIndicatorOn(false);
            }
        }
    }

    @Override
    public void onCreate(AbstractContentViewer viewer) {
    }

    @Override
    public void onResume(AbstractContentViewer viewer) {
    }

    @Override
    public void onPause(AbstractContentViewer viewer) {
    }

    @Override
    public void onPageLoaded(AbstractContentViewer viewer) {
        updateCommentsIndicator();
    }

    @Override
    public void onDestroy(AbstractContentViewer viewer) {
        // This uses the stored viewer rather than the parameter because registration was made on
        // the stored instance. Resetting the holder clears the page location that
        // showCommentsSlider put there.
        this.viewer.unregisterReceiver(receiver);
        PageCommentInfoHolder.INSTANCE.reset();
    }

    @Override
    public void onGoForward(AbstractContentViewer viewer) {
    }

    @Override
    public void onGoBackward(AbstractContentViewer viewer) {
    }

    @Override
    public void onPostResume(AbstractContentViewer viewer) {
    }

    private void setupCommentsIndicator() {
        // The lookup happens only here. If the layout has no view with this id, indicator stays
        // null and every later update does nothing.
        indicator = (CommentsIndicator) viewer.findViewById(R.id.comments_indicator);
        if (indicator != null) {
            if (viewer.shouldDisplayCommentIndicator(true)) {
                indicator.setIndicatorEnabled(true);
                indicator.setOnClickListener(v -> showCommentsSlider());
            } else {
                indicator.setIndicatorEnabled(false);
            }
        }
    }

    public void showCommentsSlider() {
        // Posting to the UI thread lets callers use this method from any thread. Selection
        // overlays are cleared before the comments screen opens.
        viewer.runOnUiThread(() -> {
            viewer.removeSelectionOverlaysIfShowing();
            CurrentChapterLocationDelegate chapterLocationDelegate = this.chapterLocationDelegate;
            // Both casts assume the viewer's content is a Volume; any other content type throws
            // ClassCastException here.
            PageCommentInfoHolder.INSTANCE.set((Volume) viewer.getContent(),
                chapterLocationDelegate.getChapterNumber(),
                chapterLocationDelegate.getCurrentPageNumber(),
                chapterLocationDelegate.getCurrentPageStartPercentage(),
                chapterLocationDelegate.getCurrentPageEndPercentage());

            Intent intent = new Intent(viewer, PageCommentsActivity.class);
            intent.putExtra("ContentID", ((Volume) viewer.getContent()).getId());
            intent.putExtra("LISTING_MODE_INTENT_PARAM", true);
            // Request code for the page comments activity
            viewer.startActivityForResult(intent, 234);
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // onKey fires for both key-down and key-up, so handleBackPressed runs for each. Other keys
        // return false so the view's normal handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPressed();
        }
        return false;
    }

    // Returns whether the back key was consumed; nothing is consumed by default.
    public boolean handleBackPressed() {
        return false;
    }
}
