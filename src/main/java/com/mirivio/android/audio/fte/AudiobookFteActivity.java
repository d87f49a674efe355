/*
 * Audiobook intro screen that serves as the view for AudiobookFtePresenter. onCreate builds the
 * intro subcomponent with itself as the view, injects its fields and inflates the layout, then
 * tells the presenter whether state was restored. Button clicks are exposed as Observables that
 * the presenter subscribes to. The presenter calls back to close, to open the subscription
 * purchase page or to hide the footnote. Back presses are ignored, so only the two buttons lead
 * out.
 */
package com.mirivio.android.audio.fte;

import android.os.Bundle;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.databinding.AudiobookFteScreenBinding;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.screens.KoboActivity;

import io.reactivex.Observable;

public class AudiobookFteActivity extends KoboActivity implements AudiobookFteView {
    AudiobookFtePresenter mAudiobookFtePresenter;
    Navigation mNavigation;
    PurchaseHelper mPurchaseHelper;

    private AudiobookFteScreenBinding layoutBinding;

    @Override
    public Observable notNowButtonClicks() {
        // Subscribing installs the click listener, replacing any earlier one; the stream never
        // completes. layoutBinding must already be inflated when this is subscribed.
        return Observable.create(emitter ->
                layoutBinding.audiobookFteNotNowButton.setOnClickListener(v ->
                        emitter.onNext(true)));
    }

    @Override
    public Observable freeTrialClicks() {
        return Observable.create(emitter ->
                layoutBinding.audiobookFteStartFreeTrialButton.setOnClickListener(v ->
                        emitter.onNext(true)));

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void goToAudiobookTrialPurchasePath() {
        mPurchaseHelper.launchAudiobookSubsPurchasePage(this, null);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.AUDIOBOOKS_FTE_PAGE;
    }

    @Override
    public void hideQuebecWarning() {
        // INVISIBLE keeps the footnote's space in the layout, unlike GONE, and the main text
        // switches to the standard string.
        layoutBinding.audiobookFteFootnote.setVisibility(View.INVISIBLE);
        layoutBinding.audiobookFteText.setText(R.string.audiobook_fte_text);
    }

    @Override
    public void onBackPressed() {
        // user should not be able to get out unless they make a selection
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudiobookFteComponent component = (AudiobookFteComponent) Application.getAppComponent()
                .audiobookFteComponentBuilder()
                .view(this)
                .build();
        component.injectMembers(this);

        // Must come before onViewCreated, because the presenter subscribes to the click streams
        // there and those touch the binding's buttons.
        layoutBinding = AudiobookFteScreenBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());

        mAudiobookFtePresenter.onViewCreated(savedInstanceState != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the button subscriptions so they stop reaching the presenter after the activity
        // is destroyed.
        mAudiobookFtePresenter.dispose();
    }

}
