/*
 * Keeps a card's download indicators in step with live download events for the card's content.
 * populate builds one handler per available view (cover image, progress button, progress text),
 * drops any listener and subscription left on the cover view by an earlier bind, and installs an
 * attach-state listener that subscribes while the view is attached and disposes on detach. Both
 * the attach listener and the current Disposable live in view tags, which is how a recycled view
 * finds and releases its old binding. Each event from the publisher is passed to every handler in
 * the order they were added.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.ui.SimpleOnAttachStateChangeListener;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.TouchTargetKt;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A CardPopulator that displays the current download progress / status of a book in the library.
 * The DownloadInfoPopulator will use the following views from the given CardViewHolder to display
 * the download information, depending on the render context.
 *      {@link CardViewHolder#mDownloadInfo}
 *      {@link CardViewHolder#mProgressButton}
 *      {@link CardViewHolder#mCoverImage}
 *
 * @see CardViewHolder
 */
class DownloadInfoPopulator implements CardPopulatorDelegate {

    /**
     * Log tag given to RxHelper.errorAction when the download subscription reports an error.
     */
    private static final String TAG = DownloadInfoPopulator.class.getSimpleName();

    /**
     * A request only: createDownloadListeners still omits the text handler for magazines or when
     * the holder has no download info view.
     */
    private final boolean mShowProgressText;
    private final FileSizeUtil mFileSizeUtil;
    /**
     * Asked for a fresh click handler on every populate, built around an intent that carries
     * mOrigin.
     */
    private final LibraryItemClickHandlerFactory mDownloadButtonClickHandler;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    /**
     * Put into the view-book intent under "EXTRA_SCREEN_ORIGIN" so the click handler receives it.
     */
    private final String mOrigin;

    /**
     * Stores its arguments as given; DownloadInfoPopulatorFactory has already rejected null
     * services before calling this.
     */
    DownloadInfoPopulator(
            boolean showProgressText,
            String requestIdOrOrigin,
            LibraryItemClickHandlerFactory libraryItemClickHandlerFactory,
            FileSizeUtil fileSizeUtil,
            DownloadStatusPublisher downloadStatusPublisher) {
        mShowProgressText = showProgressText;
        mFileSizeUtil = fileSizeUtil;
        mDownloadButtonClickHandler = libraryItemClickHandlerFactory;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mOrigin = requestIdOrOrigin;
    }

    /**
     * Does nothing when the holder has no cover item view; when that view is not an android View
     * the handlers are built but never subscribed.
     */
    @Override
    public void populate(final Activity context, ContentHolderInterface contentHolder, CardViewHolder holder) {
        if (holder.mCoverItemView != null) {
            Collection<CardViewDownloadInfoListener> downloadInfoListeners = createDownloadListeners(context, contentHolder, holder);

            if ((holder.mCoverItemView instanceof View)) {
                // Must run before addViewListener, otherwise the previous attach listener would
                // stay registered and could resubscribe the old handlers for the old content.
                removeViewListener((View) holder.mCoverItemView);
                addViewListener((View) holder.mCoverItemView, downloadInfoListeners, contentHolder.getContent());
            }
        }
    }

    /**
     * Which handlers are created depends on which views the holder has; for example, a magazine
     * card with progress text requested and all three views present gets only the cover and button
     * handlers.
     */
    private Collection<CardViewDownloadInfoListener> createDownloadListeners(final Activity context, ContentHolderInterface contentHolder, CardViewHolder holder) {
        boolean showProgressText = mShowProgressText && contentHolder.getContent().getType() != ContentType.Magazine;
        // Only the origin extra is set here; the intent has no action or component at this point.
        Intent viewBookIntent = new Intent().putExtra("EXTRA_SCREEN_ORIGIN", mOrigin);

        Collection<CardViewDownloadInfoListener> listeners = new ArrayList<>();
        if (holder.mCoverImage != null) {
            listeners.add(new DownloadCoverImageHandler(holder, context, contentHolder.getContent().isAudioBook()));
        }
        if (holder.mProgressButton != null) {
            // Applied on every populate, since each bind can land on a recycled button.
            TouchTargetKt.accessibleTouchTarget(holder.mProgressButton);
            listeners.add(new DownloadProgressButtonHandler(holder.mProgressButton, contentHolder, mDownloadButtonClickHandler.create(true, viewBookIntent, context)));
        }
        // Both the adjusted flag and the presence of the text view are required.
        if (showProgressText && holder.mDownloadInfo != null) {
            listeners.add(new DownloadProgressTextHandler(holder.mDownloadInfo, contentHolder, mFileSizeUtil));
        }
        return listeners;
    }

    /**
     * Reads the attach listener stored by a previous addViewListener and detaches it, then
     * disposes any subscription stored on the view.
     */
    private void removeViewListener(View view) {
        View.OnAttachStateChangeListener viewListener = (View.OnAttachStateChangeListener) view.getTag(R.id.download_info_populator_view_listener);
        view.removeOnAttachStateChangeListener(viewListener);
        unregisterFromDownloadChanges(view);
    }

    /**
     * Both lambdas capture the same listeners and content, so each re-attach subscribes again with
     * the same handlers until the next populate replaces them.
     */
    private void addViewListener(View view, Iterable<CardViewDownloadInfoListener> listeners, Content content) {
        // Listen for when the view gets attached and detached so that we can subscribe/unsubscribe for
        // download updates.
        View.OnAttachStateChangeListener viewListener = new SimpleOnAttachStateChangeListener(
                attachedView -> registerForDownloadChanges(attachedView, listeners, content),
                this::unregisterFromDownloadChanges);
        // Kept on the view so the next populate can find and remove exactly this listener.
        view.setTag(R.id.download_info_populator_view_listener, viewListener);

        view.addOnAttachStateChangeListener(viewListener);

        // Also, the view could potentially be attached so the above lister would never fire... so
        // check to see if it's already attached and if so subscribe now.
        if (ViewCompat.isAttachedToWindow(view)) {
            // registerForDownloadChanges disposes any earlier subscription first, so a later
            // attach callback cannot leave two subscriptions running.
            registerForDownloadChanges(view, listeners, content);
        }
    }

    /**
     * Called on detach and before every new subscription; it disposes whatever Disposable the tag
     * currently holds.
     */
    private void unregisterFromDownloadChanges(View cardView) {
        // Dismiss the disposable we are listening for download change events on.
        Disposable downloadChangesDisposable = (Disposable) cardView.getTag(R.id.download_info_populator_disposable);

        RxHelper.unsubscribe(downloadChangesDisposable);
    }

    /**
     * Disposing before subscribing keeps at most one live subscription per view, and storing the
     * new Disposable in the tag lets detach or the next populate end it.
     */
    private void registerForDownloadChanges(View cardView, Iterable<CardViewDownloadInfoListener> downloadEventListeners, Content content) {
        unregisterFromDownloadChanges(cardView);

        Disposable disposable = createDownloadInfoSubscription(content, downloadEventListeners);

        cardView.setTag(R.id.download_info_populator_disposable, disposable);
    }

    /**
     * onBackpressureLatest keeps only the newest event when the consumer falls behind, so handlers
     * may skip intermediate progress values; an error terminates the stream and is passed to
     * errorAction, after which no further updates arrive until a new subscription is made.
     */
    private Disposable createDownloadInfoSubscription(final Content content, final Iterable<CardViewDownloadInfoListener> downloadInfoListeners) {
        return mDownloadStatusPublisher.getAndObserve(content)
                .onBackpressureLatest()
                .compose(RxHelper.asyncToUiFlowable())
                .subscribe(downloadEvent -> pushDownloadProgressUpdates(downloadInfoListeners, downloadEvent),
                           RxHelper.errorAction(TAG, "Error pushing download updates"));
    }

    private void pushDownloadProgressUpdates(Iterable<CardViewDownloadInfoListener> listeners, DownloadEvent downloadEvent) {
        // Handlers run in insertion order: cover image, then progress button, then progress text.
        for (CardViewDownloadInfoListener listener : listeners) {
            listener.handleDownloadUpdate(downloadEvent);
        }
    }
}
