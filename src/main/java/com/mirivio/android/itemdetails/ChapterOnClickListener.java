/*
 * Opens a chosen chapter or annotation of a LibraryItem when a view is clicked. An expired
 * borrowed book is reported to both analytics services and answered with a dialog. Otherwise
 * openAnnotation runs behind a storage check and works out the chapter state. It then shows the
 * locked-chapter screen or the create-account dialog, or builds an open intent that the content
 * opener loads.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

public class ChapterOnClickListener implements View.OnClickListener {

    private static final String TAG = "ChapterOnClickListener";

    private final String anchor;
    private final Activity activity;
    private final LibraryItem libraryItem;
    private final double chapterProgress;
    private final int chapterIndex;
    private final String highlightID;
    private final String tagID;
    private final String chapterPath;

    /**
     * Values are stored as given, so the empty strings and -1.0 that ChapterListAdapter passes
     * reach createOpenAnnotationIntent unchanged.
     */
    public ChapterOnClickListener(final Activity activity,
                                  final LibraryItem libraryItem,
                                  final int chapterIndex,
                                  final String anchor,
                                  final double chapterProgress,
                                  final String highlightID,
                                  final String tagID,
                                  final String chapterPath) {
        this.activity = activity;
        this.libraryItem = libraryItem;
        this.chapterIndex = chapterIndex;
        this.chapterProgress = chapterProgress;
        this.highlightID = highlightID;
        this.anchor = anchor;
        this.tagID = tagID;
        this.chapterPath = chapterPath;
    }


    @Override
    public void onClick(final View view) {
        if (libraryItem.isBorrowedBookExpired()) {
            Application.getAppComponent().analytics().trackFailedToOpenBookEvent(FailedToOpenBookCause.BORROWED_BOOK_EXPIRED);
            Application.getAppComponent().ga4analytics().trackFailedToOpenBookEvent(FailedToOpenBookCause.BORROWED_BOOK_EXPIRED);
            new OverDriveDialogShower(activity).showDialog();
        } else {
            // openAnnotation runs only if runIfStorageAvailable lets it, with the USB storage
            // message and false passed along.
            UIHelper.INSTANCE.runIfStorageAvailable(this::openAnnotation, activity, activity.getString(R.string.usb_storage_message_for_opening_book), false);
        }
    }


    private void openAnnotation() {
        // Non-Volume content keeps this default, so it always reaches the branch that builds the
        // open intent.
        ChapterState chapterState = ChapterState.unlocked;
        // get chapter state
        final Content content = libraryItem.getContent();
        if (content instanceof Volume) {
            chapterState = Application.getAppComponent().epubUtil().getChapterState(((Volume) content).getEPubInfo(), libraryItem, chapterIndex);
        }

        // && binds tighter than ||, so this reads needsPurhcase or (preview and doesNotExist). A
        // preview whose chapter does not exist gets the locked screen, while a non-preview one
        // falls through to the next branch and gets the create-account dialog.
        if (chapterState == ChapterState.needsPurhcase || libraryItem.isPreview() && chapterState == ChapterState.doesNotExist) {
            Application.getAppComponent().navigationHelper().launchLockedChapterActivity(activity, content);
        } else if (chapterState == ChapterState.freeButNeedsDownload || chapterState == ChapterState.doesNotExist) {
            Application.getAppComponent().navigationHelper().showCreateAccountToKeepReadingDialog(activity, libraryItem);
        } else if (Helper.equalsAny(chapterState, new ChapterState[]{ChapterState.unlocked, ChapterState.expired})) {
            Intent intent = Application.getAppComponent().navigationHelper().createOpenAnnotationIntent(content.getId(),
                    chapterIndex, chapterProgress, anchor, tagID, highlightID, chapterPath);
            // Success values are ignored; errors go to RxHelper.errorAction with TAG and the
            // message "error loading book".
            Application.getAppComponent().contentOpener().loadContent(activity, content, intent)
                    .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "error loading book"));
        }
    }
}
