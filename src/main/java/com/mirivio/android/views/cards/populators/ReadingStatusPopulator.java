/*
 * Shows a library item's reading status on its card and keeps it current with the audio player.
 * populate hides the text, drops any subscription and detach listener left on the recycled view,
 * then subscribes to audio service events. Each event recomputes the status text through
 * ReadingStatusTextProvider and applies it when the result arrives. The live subscription and the
 * detach listener are stored as view tags, which populate and the detach listener both use to tear
 * them down.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.ServiceStateEvent;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.ui.SimpleOnAttachStateChangeListener;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.CardViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

final class ReadingStatusPopulator implements CardPopulatorDelegate {
    private static final String TAG = "ReadingStatusPopulator";

    private final boolean mShowTimeLeftForVolumes;
    private final AudioPlayerServiceStatePublisher mAudioStatePublisher;
    private final ReadingStatusTextProvider mReadingStatusTextProvider;

    ReadingStatusPopulator(AudioPlayerServiceStatePublisher audioStatePublisher,
                           ReadingStatusTextProvider readingStatusTextProvider,
                           boolean showTimeLeftForVolumes) {

        mAudioStatePublisher = audioStatePublisher;
        mShowTimeLeftForVolumes = showTimeLeftForVolumes;
        mReadingStatusTextProvider = readingStatusTextProvider;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface chi, CardViewHolder itemHolder) {
        TextView readingStatusText = itemHolder.mReadingStatusText;
        // Non-library content and holders without the text view get no subscription; 8 is
        // View.GONE.
        if (readingStatusText == null || !(chi instanceof LibraryItem)) {
            Helper.setViewVisibility(readingStatusText, 8);
            return;
        }
        // The text stays hidden until an audio event yields non-empty text, and unregistering
        // first keeps a recycled view from being driven by two items.
        readingStatusText.setVisibility(View.GONE);
        unregisterFromEvents(readingStatusText);
        listenToAudioEvents((LibraryItem) chi, readingStatusText);
    }

    private void unregisterFromEvents(View view) {
        // Both tags are null on a view that was never bound; the stored values are cast back from
        // Object.
        RxHelper.unsubscribe((Disposable) view.getTag(R.id.reading_status_populator_disposable));
        view.removeOnAttachStateChangeListener(
                (View.OnAttachStateChangeListener) view.getTag(R.id.reading_status_populator_view_listener));
    }

    // The subscription and the detach listener are kept as view tags so a recycled view can drop them.
    private void listenToAudioEvents(LibraryItem chi, TextView readingStatusText) {
        // The non-null callback unregisters the view, so once it fires the subscription is
        // disposed and this listener removed; nothing resubscribes until populate runs again.
        SimpleOnAttachStateChangeListener vListener = new SimpleOnAttachStateChangeListener(
                null, v-> unregisterFromEvents(v));
        readingStatusText.addOnAttachStateChangeListener(vListener);
        // Events are observed on the main thread, and the returned Disposable is what
        // unregisterFromEvents later disposes.
        readingStatusText.setTag(R.id.reading_status_populator_disposable,
                mAudioStatePublisher.listenToEvents().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> setText(chi, event, readingStatusText),
                                RxHelper.errorAction(TAG, "Error listening to audio events")));
        readingStatusText.setTag(R.id.reading_status_populator_view_listener, vListener);
    }

    private void setText(LibraryItem chi, ServiceStateEvent serviceStateEvent,
                         TextView readingStatusText) {
        // Whether this event reports this item's id as playing decides which status text is
        // produced.
        boolean isPlaying = serviceStateEvent.isPlaying(chi.getId());
        // Captures which subscription delivered this event. If the view is rebound before the text
        // arrives, the tag holds a new Disposable and the stale text is dropped.
        Object eventsTag = readingStatusText.getTag(R.id.reading_status_populator_disposable);
        // The text is computed in a Single composed with RxHelper.asyncToUiSingle, and its result
        // goes to the subscribe lambda.
        Single.fromCallable(() -> mReadingStatusTextProvider.get(chi, isPlaying, 
                mShowTimeLeftForVolumes))
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(s -> {
                            if (readingStatusText.getTag(R.id.reading_status_populator_disposable) == eventsTag) {
                                setText(readingStatusText, s);
                            }
                        },
                        RxHelper.errorAction(TAG, "Error getting reading status text"));
    }

    private void setText(TextView readingStatusText, String readingStatusMessage) {
        // An empty message hides the view instead of showing a blank line.
        if (StringUtil.isEmpty(readingStatusMessage)) {
            readingStatusText.setVisibility(View.GONE);
        } else {
            readingStatusText.setText(readingStatusMessage);
            readingStatusText.setVisibility(View.VISIBLE);
        }

    }

}
