/*
 * Slide-in panel holding the comments feed, built on GenericPullSlider. The constructor inflates
 * the panel content into itself, wires the close button, and attaches listeners to the inherited
 * slide-in and slide-out animations. It then looks up the embedded SocialActivityFeed. show
 * additionally reports an analytics event.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.ui.UIHelper;

public class CommentsViewSlider extends GenericPullSlider {
    final SocialActivityFeed socialControl;

    public CommentsViewSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.comments_view_slider_layout, this);

        findViewById(R.id.comments_slider_close_button).setOnClickListener(new SliderCloseClickListener(this));

        // slideInAnimation and slideOutAnimation are inherited from GenericPullSlider; the
        // trailing flag differs between them, true for slide-in and false for slide-out.
        UIHelper.INSTANCE.setAppearingAnimationHandler(slideInAnimation, new SliderAnimationListener(this), true);
        UIHelper.INSTANCE.setAppearingAnimationHandler(slideOutAnimation, new SliderAnimationListener(this), false);

        // The lookup has to follow the inflate call, since the feed view only exists once the
        // layout has been added.
        socialControl = (SocialActivityFeed) findViewById(R.id.comments_slider_social_activity_control);
    }

    @Override
    public final void show() {
        super.show();
        // Sent after super.show(), once per call, so showing the panel twice records two events.
        Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("CommentsOpened"));
    }

    public final SocialActivityFeed getSocialActivityFeed() {
        return socialControl;
    }

}
