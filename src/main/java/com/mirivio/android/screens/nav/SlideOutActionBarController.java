/*
 * Gives an action bar a solid background colour, hides its home icon and built-in title, and
 * installs a custom header view whose title text follows setTitle.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;

public class SlideOutActionBarController extends ActionBarController {

    private TextView titleView;

    public SlideOutActionBarController(Activity activity, ActionBar actionBar) {
        this(activity, actionBar, R.color.header_bar_black);
    }

    public SlideOutActionBarController(Activity activity, ActionBar actionBar, int color) {
        super(activity, actionBar);
        final Context context = actionBar.getThemedContext();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // color is a colour resource id, resolved through the action bar's themed context.
        actionBar.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(color)));
        setupCustomView();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // Covers calls made before setupCustomView has assigned titleView.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void setupCustomView() {
        // Inflated without a parent, so its placement comes from the ActionBar.LayoutParams passed
        // to setCustomView, which aligns it to the left.
        View mCustomView = activity.getLayoutInflater().inflate(R.layout.slideout_header_bar_view, null);
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(Gravity.LEFT));

        titleView = (TextView) mCustomView.findViewById(R.id.header_title);
    }

}
