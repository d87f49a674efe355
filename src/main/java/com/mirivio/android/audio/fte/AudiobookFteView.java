/*
 * Screen contract for the intro presenter: two click streams in, and close, purchase and
 * warning-hiding actions out.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.screens.tracker.ScreenProvider;

import io.reactivex.Observable;

public interface AudiobookFteView extends ScreenProvider {
    Observable freeTrialClicks();

    Observable notNowButtonClicks();

    void close();

    void goToAudiobookTrialPurchasePath();

    void hideQuebecWarning();
}
