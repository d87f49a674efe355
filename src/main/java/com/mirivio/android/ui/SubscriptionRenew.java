/*
 * Shows a banner at the top of a FrameLayout telling the user when their book subscription renews.
 * When hidden, it slides up out of view. prepareAndAttachToContainer fills the text from the
 * current subscription entitlement and then attaches the view. If there is no entitlement, no
 * billing date or no matching plan kind, the banner hides itself at once. show and hide animate
 * translationY and push TRUE or FALSE into a PublishSubject exposed by visibilityChanges, which
 * onLayout also feeds. mExpandedHeight starts from a dimension resource, is updated from each
 * layout, and sets how far hide moves the banner.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.databinding.SubscriptionRenewLayoutBinding;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class SubscriptionRenew extends RelativeLayout {

    private Activity mActivity;
    private String mScreenName;
    /**
     * Raw-typed subject; only Boolean values are pushed into it.
     */
    private final Subject mVisibilityCallback = PublishSubject.create();
    private SubscriptionRenewLayoutBinding layoutBinding;
    private int mExpandedHeight;
    private boolean mHidden;

    public SubscriptionRenew(final Activity activity, String screenName) {
        super(activity);
        mActivity = activity;
        // Used as the hide distance until the first layout replaces it with the real height.
        mExpandedHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.subscription_footer_height);
        mScreenName = screenName;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The actual laid-out height replaces the stored one. If the body text wraps to more
        // lines, the banner is taller and hide moves it further up.
        int newExpandedHeight = b - t;
        if (mExpandedHeight != newExpandedHeight) {
            mExpandedHeight = newExpandedHeight;
        }
        // Every layout pass emits TRUE while the banner is shown, even when nothing changed.
        if (!mHidden) {
            mVisibilityCallback.onNext(Boolean.TRUE);
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void prepareAndAttachToContainer(FrameLayout container){
        buildView();
        addToContainer(container);
    }

    public void show(){
        // Translation 0 returns the banner to its laid-out position at the top of the container.
        animate()
                .translationY(0f)
                .setDuration(300)
                .start();
        // The flag and event are updated immediately, before the 300 ms animation finishes.
        mHidden = false;
        mVisibilityCallback.onNext(Boolean.TRUE);
    }

    public void hide(){
        // A negative translation equal to the full height moves the banner up past the container's
        // top edge.
        animate()
                .translationY(-mExpandedHeight)
                .setDuration(300)
                .start();
        mHidden = true;
        mVisibilityCallback.onNext(Boolean.FALSE);
    }

    public int getExpandedHeight(){
        return mExpandedHeight;
    }

    /**
     * Emits TRUE on show() and on each layout while shown, and FALSE on hide(). A PublishSubject gives late
     * subscribers no earlier values.
     */
    public Observable<Boolean> visibilityChanges() { return mVisibilityCallback; }

    private void addToContainer(FrameLayout container) {
        // The banner spans the container's width and sits at its top with its own content height.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        container.addView(this, params);
    }

    private void buildView(){
        // Inflates the banner layout into this view and keeps the binding for the text and button
        // setup below.
        layoutBinding = SubscriptionRenewLayoutBinding.inflate(mActivity.getLayoutInflater(), this);

        setBackgroundColor(getResources().getColor(R.color.secondary_accent_light));

        BookSubscriptionEntitlement subscriptionEntitlement = Application.getAppComponent()
                .subscriptionProvider().getBookSubscriptionEntitlement(true);

        // With nothing to show, the banner hides and no click listeners are attached.
        if (subscriptionEntitlement == null || subscriptionEntitlement.mNextBillingDate == null) {
            hide();
            return;
        }

        // 0 means no plan kind matched. The checks run in order (ebook only, audiobook only,
        // combined), and the first match wins.
        int bodyTextRes = 0;
        if (subscriptionEntitlement.isEbookOnly()) {
            bodyTextRes = R.string.subscription_renew_ebooks;
        } else if (subscriptionEntitlement.isAudiobookOnly()) {
            bodyTextRes = R.string.subscription_renew_audiobooks;
        } else if (subscriptionEntitlement.isEbookAudiobookCombined()) {
            bodyTextRes = R.string.subscription_renew_combined;
        }

        if (bodyTextRes != 0) {
            // The formatted billing date and the subscription name are the two format arguments,
            // in that order, for whichever string was chosen.
            layoutBinding.subscriptionRenewBody.setText(
                Application.getContext().getString(bodyTextRes, getFormattedDate(subscriptionEntitlement.mNextBillingDate), SubscriptionUtils.getSubName()));
            // Lets long body text scroll inside the TextView.
            layoutBinding.subscriptionRenewBody.setMovementMethod(new ScrollingMovementMethod());
            // Dismissing stores the dismissed flag in settings before hiding.
            layoutBinding.subscriptionRenewDismiss.setOnClickListener(view -> {
                saveDismissed();
                hide();
            });

            // Subscribing also stores the dismissed flag and hides, then opens the plan page and
            // records the event in both analytics services with the CANCELLATION_BANNER origin.
            layoutBinding.subscriptionRenewSubscription.setOnClickListener(view -> {
                    saveDismissed();
                    hide();
                    Application.getAppComponent().navigationHelper()
                            .launchWebStoreSubscriptionPlanPage(this.mActivity, 31, Application.getContext().getString(R.string.purchase_event), null);
                    Application.getAppComponent().analytics().trackGoToSubscriptionsPlanPageEvent(Origin.CANCELLATION_BANNER, mScreenName);
                    Application.getAppComponent().ga4analytics().trackGoToSubscriptionsPlanPageEvent(Origin.CANCELLATION_BANNER);
            });

        } else {
            hide();
        }
    }

    private String getFormattedDate(Long subscriptionNextBillingDate) {
        return DateUtil.getFormattedTimeAndDateString(subscriptionNextBillingDate, "MM/dd");
    }

    private void saveDismissed(){
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_RENEW.put(true);
    }

}
