/*
 * Banner layout holding a swipeable pager of cards, a dot indicator, a title message and a close
 * button. Cards are added through an addView overload that feeds the pager adapter, and the
 * indicator follows the adapter through a data set observer. show and hide fade the banner in and
 * out. Each show resets the inner page listener, so pages beyond the highest one seen are
 * forwarded to a delegate listener once per showing. Closing runs an optional action supplied by
 * the owner after the hide has been started.
 */
package com.mirivio.android.relatedreading;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvavan.utils.widgets.viewpager.transformer.DepthPageTransformer;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;

import me.relex.circleindicator.CircleIndicator;

public class ReadingExperienceBannerView extends RelativeLayout {
    private Runnable onCloseAction;
    private TextView message;
    private ViewPager pager;
    private CircleIndicator pageIndicator;
    private DynamicPagerAdapter pagerAdapter;
    private PageChangeListener pageChangeListener;
    private View closeButton;
    private ViewPager.SimpleOnPageChangeListener delegatePageChangeListener;

    public ReadingExperienceBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.frictionless_reading_layout, this);

        message = findViewById(R.id.frictionless_reading_message);
        pager = findViewById(R.id.frictionless_reading_viewpager);
        pageIndicator = findViewById(R.id.frictionless_reading_viewpager_indicator);
        pagerAdapter = new DynamicPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pageChangeListener = new PageChangeListener();
        pager.addOnPageChangeListener(pageChangeListener);
        pageIndicator.setViewPager(pager);
        // Registering the indicator's observer keeps the dots in step with cards added later.
        pagerAdapter.registerDataSetObserver(pageIndicator.getDataSetObserver());
        pager.setPageTransformer(true, new DepthPageTransformer());
        closeButton = findViewById(R.id.frictionless_reading_close);


        // With no animation attached, the banner fades out. If an animation is attached and the
        // banner is not visible, that animation is cancelled before fading out. The close action
        // runs in every case.
        closeButton.setOnClickListener(view -> {
            Animation animation = getAnimation();
            if (animation == null) {
                hide(true);
            } else if (getVisibility() != VISIBLE){
                animation.cancel();
                hide(true);
            }
            if (onCloseAction != null) {
                onCloseAction.run();
            }
        });

        updateAppearance();
    }

    public void setTitleText(String text){
        message.setText(text);
    }
    public void setOnCloseAction(Runnable onCloseAction) {
        this.onCloseAction = onCloseAction;
    }

    public void setOnPageChangeListener(ViewPager.SimpleOnPageChangeListener delegatePageChangeListener) {
        this.delegatePageChangeListener = delegatePageChangeListener;
    }

    public int getCurrentPage() {
        return pager.getCurrentItem();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The margin is read again because the new configuration can resolve to a different
        // dimension, and the existing layout params are changed in place.
        final int frictionlessReadingViewMargin = getResources().getDimensionPixelSize(R.dimen.frictionless_reading_view_margin);
        final MarginLayoutParams marginParams = (MarginLayoutParams) getLayoutParams();
        marginParams.leftMargin = frictionlessReadingViewMargin;
        marginParams.rightMargin = frictionlessReadingViewMargin;
    }

    public void updateAppearance() {
        final Resources resources = getResources();
        final boolean isNightModeOn = Application.getAppComponent().settingsHelper().isNightModeOn();
        setBackgroundColor(resources.getColor(isNightModeOn ? R.color.grey_87 : R.color.lightest_grey));
        message.setTextColor(resources.getColor(isNightModeOn ? android.R.color.white : R.color.grey_59));
    }

    /**
     * Overloads the layout's addView for ViewGroup arguments, so cards go to the pager adapter and
     * never become direct children. The indicator appears from the second card on and is not
     * hidden again here.
     */
    public void addView(ViewGroup view) {
        pagerAdapter.addView(view);
        if (getNumRelatedReads() >1) {
            pageIndicator.setVisibility(VISIBLE);
        }
    }

    public boolean contains(String id) {
        return pagerAdapter.containsTag(id);
    }

    public int getNumRelatedReads() {
        return pagerAdapter.getCount();
    }

    public void hide(boolean animate) {
        if (animate) {
            doAnimation(false);
        } else {
            setVisibility(GONE);
        }
    }

    public void show(boolean animate) {
        // Resetting the highest position lets pages be reported again on this showing.
        pageChangeListener.reset();
        if (animate) {
            doAnimation(true);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setCloseButtonEnabled(boolean isEnabled) {
        // Hides the button rather than disabling it.
        closeButton.setVisibility(isEnabled ? VISIBLE : GONE);
    }

    private synchronized void doAnimation(final boolean appearing) {
        startAnimation(UIHelper.INSTANCE.createFadeAnimation(new AppearingAnimationHandler() {
            @Override
            public void handleAppearingAnimationStart(boolean isAppearing) {
                // Made visible at the start in both directions so that a fade-out can be seen.
                setVisibility(VISIBLE);
            }

            @Override
            synchronized public void handleAppearingAnimationEnd(boolean isAppearing) {
                DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
                // When appearing on a phone in landscape, visibility is left as set at the start.
                // Otherwise the view ends VISIBLE after fading in and GONE after fading out.
                boolean appearingOnPhoneInLandscape = isAppearing && !deviceUtil.isTabletDevice() && deviceUtil.isLandscape();
                if (!appearingOnPhoneInLandscape) {
                    setVisibility(isAppearing ? View.VISIBLE : View.GONE);
                }
            }
        }, appearing, 250));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // We consume the event to not pass it down to underlying views
        return true;
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        private int mHighestPosition = 0;

        @Override
        public void onPageSelected(int i) {
            // Only moves past the highest page reach the delegate, so page 0 is never forwarded,
            // and swipes 0, 1, 0, 1, 2 forward 1 and 2 once each. The controller reports the
            // current page itself when the banner is shown.
            if (i > mHighestPosition) {

                if (delegatePageChangeListener != null) {
                    delegatePageChangeListener.onPageSelected(i);
                }

                mHighestPosition = i;
            }
        }

        private void reset() {
            mHighestPosition = 0;
        }
    }
}
