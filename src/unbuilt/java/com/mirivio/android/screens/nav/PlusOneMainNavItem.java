/*
 * Puts a Google +1 button into the main navigation as a custom row. getView inflates the layout
 * once, binds the prompt text, button and container, and sets the button's size and annotation. A
 * click anywhere in the container triggers the +1 and records an analytics event. Each getView
 * call then refreshes the annotation and prompt from the stored +1 preference. The row cannot be
 * selected, and ordinary item clicks are consumed without action.
 */
package com.mirivio.android.screens.nav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.plus.PlusOneButton;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.MainNavFragment;

public class PlusOneMainNavItem extends MainNavItem {

    private ViewGroup mPlusOneButtonContainer;
    private PlusOneButton mPlusOneButton;
    private View mPlusOnePromptText;
    private View mView;

    protected PlusOneMainNavItem(String id, String title, MainNavType navType) {
        super(id, title, navType);
    }


    /**
     * Does nothing until getView has bound the button. getView calls it once, right after binding.
     */
    public void initialize(){
        if (mPlusOneButton != null) {
            mPlusOneButton.initialize("https://play.google.com/store/apps/details?id=com.mirivio.android", 1992);
        }
    }

    /**
     * Needs getView to have run first, because both views are used without null checks. Once the
     * user has +1'd, the count bubble shows and the prompt hides. Otherwise the reverse happens.
     */
    public void updatePlusOneButton() {
        if (SettingsProvider.BooleanPrefs.SETTINGS_HAS_PLUS_ONED.get()) {
            mPlusOneButton.setAnnotation(PlusOneButton.ANNOTATION_BUBBLE);
            mPlusOnePromptText.setVisibility(View.GONE);
        } else {
            mPlusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);
            mPlusOnePromptText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasCustomViewImplementation() {
        return true;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup listFrame) {
        // The inflated view is cached, so binding, listener setup and initialize happen only on
        // the first call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.main_nav_item_google_plus_one, listFrame, false);
            mPlusOnePromptText = ButterKnife.findById(mView, R.id.plus_one_prompt_text);
            mPlusOneButton = ButterKnife.findById(mView, R.id.plus_one_button);
            mPlusOneButtonContainer = ButterKnife.findById(mView, R.id.plus_one_button_container);

            mPlusOneButton.setSize(PlusOneButton.SIZE_STANDARD);
            mPlusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);

            // The listener is on the container rather than the button, so a tap anywhere in the
            // row fires the +1.
            mPlusOneButtonContainer.setOnClickListener((View view) -> {
                mPlusOneButton.plusOneClick();
                Analytics.trackEvent(AnalyticsConstants.AnalyticEvent.GOOGLE_PLUS_ONE);
            });

            initialize();
        }

        // Runs on every call, including cached ones, so the row reflects the preference each time
        // it is shown.
        updatePlusOneButton();
        return mView;
    }

    @Override
    public boolean handleItemClick(Context context, MainNavFragment fragment) {
        // Returning true marks the click as handled without doing anything, since clicks are
        // handled by the container listener.
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
