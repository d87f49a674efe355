/*
 * Checks whether the cloud copy of the open item's bookmark should replace the local one, and
 * reports through one completion signal when that decision is done. sync either completes the
 * signal at once or fetches the remote bookmark and, on the main thread, compares it with the
 * local bookmark, asking the user only when both are dated. await exposes that signal as a
 * Completable. The caller's listener is wrapped in EmittingListener, so a confirmation also
 * completes the signal. Because the signal is a PublishSubject, an await subscriber that attaches
 * after completion still receives the completion.
 */
package com.mirivio.android.reading.common;

import android.widget.Toast;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.screens.reactnative.modules.reader.utils.BookmarkSync;

import io.reactivex.Completable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class BookmarkSyncer {

    /**
     * Holds the pending bookmark fetch; set disposes the previous one, so calling sync again
     * cancels a fetch still in flight.
     */
    private final SerialDisposable mSubscription = new SerialDisposable();

    private final BookmarkConfirmationListener mListener;
    private final AbstractContentViewer mViewer;
    private final LibrarySyncManager mLibrarySyncManager;

    /**
     * Completes on every path through sync and handleUpdatedBookmark: skipped sync, fetch error,
     * finished viewer, same place, older remote, confirmation or dialog callback. It never emits
     * items.
     */
    final Subject mCompletionSignaller = PublishSubject.create();

    /**
     * The viewer must not be null. The confirmation listener may be null, because EmittingListener
     * checks for it before forwarding.
     */
    BookmarkSyncer(AbstractContentViewer viewer,
            BookmarkConfirmationListener confirmationListener, LibrarySyncManager librarySyncManager) {
        if (viewer == null) {
            throw new IllegalArgumentException("BookmarkSyncer requires a valid AbstractContentViewer");
        }
        mViewer = viewer;
        mListener = new EmittingListener(confirmationListener, mCompletionSignaller);
        mLibrarySyncManager = librarySyncManager;
    }

    public void sync() {
        boolean demoMode = Application.getAppComponent().deviceFactory().isDemoModeEnabled();
        // Content without cloud bookmarking, or demo mode, ends the sync without any network call.
        if (!mViewer.getContent().supportsCloudBookmarking() || demoMode) {
            mCompletionSignaller.onComplete();
        } else {
            // The result is observed on the main thread because handleUpdatedBookmark may show a
            // dialog and touch the viewer.
            mSubscription.set(new BookmarkSync().getBookmark(mViewer.getDataManager().getLibraryItem(), mLibrarySyncManager,
                        Application.getAppComponent().bookmarkProvider())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bookmark -> {
                                mViewer.handleAccessibilityChange();
                                handleUpdatedBookmark(bookmark);
                            },
                            e -> {
                                // A failed fetch still completes the signal, so await callers are
                                // not left waiting.
                                mCompletionSignaller.onComplete();
                                Log.e(BookmarkSyncer.class.getSimpleName(), "Error while handling updated bookmark", e);
                            }
                    ));
        }
    }

    /**
     * Drops any items and keeps only the terminal event, so the result completes when the sync
     * decision is finished.
     */
    public Completable await() {
        return mCompletionSignaller.ignoreElements();
    }

    private void handleUpdatedBookmark(Bookmark remoteBookmark) {
        if (mViewer.isFinishing()) {
            // The viewer has exited. Don't bother doing anything with the returned bookmark
            mCompletionSignaller.onComplete();
            return;
        }
        Bookmark currentBookmark = mViewer.getDataManager().getLibraryItem().getBookmark();
        if (currentBookmark.pointsToSamePlace(remoteBookmark)) {
            // The remote bookmark points to the same place as the current local bookmark, so sync should not take action.
            mCompletionSignaller.onComplete();
            return;
        }
        long currentBookmarkDate = currentBookmark.getDate();
        // Only a strictly newer remote bookmark is offered. If the dates are equal, or the remote
        // one is older, the local bookmark stays.
        if (remoteBookmark.getDate() > currentBookmarkDate) {
            mListener.setRemoteBookmark(remoteBookmark);
            // A local date of 0 is treated as "never set". For example, local date 0 and remote
            // date 1500 applies the remote bookmark directly, with false, so the toast is not
            // shown. The EmittingListener then completes the signal.
            if (currentBookmarkDate == 0) {
                mListener.onUseRemoteBookmarkConfirmed(false);
            } else {
                // Both bookmarks are dated, so the user chooses. The dialog gets the listener for
                // a confirmation and a callback that completes the signal on its other path.
                DialogFactory.getSyncToBookmarkDialog(mViewer, mListener, mCompletionSignaller::onComplete).show(mViewer);
            }
        } else {
            mCompletionSignaller.onComplete();
        }
    }

    /**
     * Callback for the sync decision. Subclasses read the remote bookmark from the protected
     * field, which is set before onUseRemoteBookmarkConfirmed is called. The base version only
     * shows a confirmation toast, and only when the remote bookmark is used.
     */
    public abstract static class BookmarkConfirmationListener {
        protected Bookmark bookmark;

        public void onUseRemoteBookmarkConfirmed(boolean shouldUseRemote) {
            if (shouldUseRemote) {
                Toast.makeText(Application.getContext(), R.string.bookmark_sync_confirmation_message, Toast.LENGTH_LONG).show();
            }
        }

        void setRemoteBookmark(Bookmark bookmark) {
            this.bookmark = bookmark;
        }
    }

    /**
     * Decorates the caller's listener so that every confirmation, true or false, also completes
     * the sync signal. The wrapped listener may be null.
     */
    private static class EmittingListener extends BookmarkConfirmationListener {
        private final BookmarkConfirmationListener mActual;
        private final Observer mEmitter;

        EmittingListener(BookmarkConfirmationListener actual, Observer emitter) {
            mActual = actual;
            mEmitter = emitter;
        }

        @Override
        public void onUseRemoteBookmarkConfirmed(boolean shouldUseRemote) {
            if (mActual != null) {
                mActual.onUseRemoteBookmarkConfirmed(shouldUseRemote);
            }
            // Completes after forwarding, so await subscribers run only once the wrapped listener
            // has handled the choice.
            mEmitter.onComplete();
        }

        @Override
        void setRemoteBookmark(Bookmark bookmark) {
            if (mActual != null) {
                mActual.setRemoteBookmark(bookmark);
            }
        }
    }
}
