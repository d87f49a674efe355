/*
 * The text overlay over the legacy audiobook player's book cover: a single line of text (for
 * example "MARK AS FINISHED"), a large text in its own holder and a dimming background. The overlay
 * delegates fade each part in or out, set the texts and listen to taps on the cover. The views are
 * bound from the given root by BookCoverOverlayView_ViewBinding.
 */
package com.mirivio.android.audio.ui.overlay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class BookCoverOverlayView {
    private static final long FADE_DURATION_MS = 300;

    TextView mOverlaySingleText;
    View mOverlayDoubleTextHolder;
    TextView mOverlayLargeText;
    View mCoverView;
    ImageView mBackgroundOverlay;

    private final PublishSubject<Object> mCoverClicks = PublishSubject.create();

    public BookCoverOverlayView(View root) {
        new BookCoverOverlayView_ViewBinding(this, root);
        mCoverView.setOnClickListener(mCoverClicks::onNext);
    }

    void fadeOutOverlay(boolean fadeOut) {
        fade(mBackgroundOverlay, fadeOut);
    }

    void fadeOutSingleText(boolean fadeOut) {
        fade(mOverlaySingleText, fadeOut);
    }

    void fadeOutDoubleText(boolean fadeOut) {
        fade(mOverlayDoubleTextHolder, fadeOut);
    }

    void setSingleText(@StringRes int text) {
        mOverlaySingleText.setText(text);
    }

    void setDoubleTextLarge(String text) {
        mOverlayLargeText.setText(text);
    }

    /**
     * style is a Typeface style such as Typeface.BOLD.
     */
    void setSingleTextTypeface(int style) {
        mOverlaySingleText.setTypeface(mOverlaySingleText.getTypeface(), style);
    }

    Observable<Object> overlayClicks() {
        return mCoverClicks.hide();
    }

    void disableBookCoverClicks() {
        mCoverView.setOnClickListener(null);
        mCoverView.setClickable(false);
    }

    private static void fade(View view, boolean fadeOut) {
        view.animate().alpha(fadeOut ? 0f : 1f).setDuration(FADE_DURATION_MS);
    }
}
