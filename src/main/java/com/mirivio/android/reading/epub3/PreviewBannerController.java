/*
 * Shows a preview banner in the content viewer once reading progress reaches 70%, or always when a
 * debug preference is set. On the first successful showView it creates a PreviewCardView, adds it
 * to the banner and picks the title from the price and tax-rule checks. If the card allows saving,
 * a receiver listens for books being added to the library and marks the card's save button when
 * the added book is the one being read. onDestroy unregisters that receiver.
 */
package com.mirivio.android.reading.epub3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.views.PreviewCardView;

/**
 * A BannerController that adds a PreviewCardView to its banner view.
 */
public class PreviewBannerController extends BannerController {

    /**
     * Null until the first successful showView, which is why onActivityResult checks it.
     */
    private PreviewCardView mPreviewCardView;

    public PreviewBannerController(AbstractContentViewer viewer) {
        super(viewer);
    }

    /**
     * Registered only in createCardView, when the card allows saving.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isBookAddedBroadcast = "com.mirivio.android.BookAddedToLibrary".equals(intent.getAction());
            if (isBookAddedBroadcast) {
                String addedBookId = intent.getStringExtra("ContentID");
                // A broadcast without a ContentID extra compares against null and does not match.
                boolean isViewerBook = viewer.getContent().getId().equals(addedBookId);
                if (isViewerBook) {
                    mPreviewCardView.updateSaveButton(true);
                }
            }
        }
    };

    @Override
    protected boolean isViewAllowed() {
        // The debug preference bypasses both the progress threshold and the parent's own check.
        if (Application.getAppComponent().debugPrefs().shouldShowPreviewCard()) {
            return true;
        }

        // The parent check runs only once progress reaches the threshold: 0.69 returns false,
        // while 0.7 defers to super.isViewAllowed().
        return (float) viewer.getCurrentChapterLocationDelegate().getBookProgress() >= 0.7f && super.isViewAllowed();
    }

    @Override
    public boolean showView() {
        if (!super.showView()) {
            return false;
        }

        // The card is added only once; later calls leave it unchanged and return false.
        if (mPreviewCardView == null) {
            mPreviewCardView = createCardView(viewer.getContent());
            view.addView(mPreviewCardView);

            String messageString;
            boolean isFree = Application.getAppComponent().priceProvider().isFree(viewer.getContent().getId());
            // Free content, or the tax-rule flag, selects the free-preview message.
            if (isFree || Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules()) {
                messageString = viewer.getResources().getString(R.string.free_preview_banner_reading_message_reading_list);
            } else {
                messageString = viewer.getResources().getString(R.string.preview_banner_reading_message_reading_list);
            }

            view.setTitleText(messageString);
            return true;
        }

        return false;
    }

    protected PreviewCardView createCardView(Content content) {
        PreviewCardView cardView = new PreviewCardView(viewer);
        // allowSave is checked only after setData succeeds, and only then is the receiver
        // registered, not exported, so only broadcasts from inside the app reach it.
        if (cardView.setData(content) && cardView.allowSave()) {
            IntentFilter filter = new IntentFilter("com.mirivio.android.BookAddedToLibrary");
            ContextCompat.registerReceiver(viewer, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        return cardView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPreviewCardView != null) {
            // Refreshes the save button after returning from another activity, passing the inverse
            // of allowSave.
            mPreviewCardView.updateSaveButton(!mPreviewCardView.allowSave());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver through the Broadcasts helper.
        Broadcasts.unregisterBroadcastReceivers(viewer, mReceiver);
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return false;
    }
}
