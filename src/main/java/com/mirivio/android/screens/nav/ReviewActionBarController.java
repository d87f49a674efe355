/*
 * Replaces the standard ActionBar contents with an inflated custom layout: a title, a review count
 * and a review button. The constructor hides home and title, paints the bar background and
 * inflates the view. Callers then drive each part through the setters. Those setters hold
 * references to the views found in the layout, and most of them do nothing when the matching view
 * is absent.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.ui.TextViewWithMaxWidth;

/**
 * Manages the ActionBar of the review screen: title, review count and review button.
 */
public class ReviewActionBarController extends ActionBarController {

	private TextViewWithMaxWidth titleView;
    private TextView titleReviewsNumberView;
	private TextViewWithMaxWidth reviewButton;
	
	public ReviewActionBarController(Activity activity, ActionBar actionBar) {
		super(activity, actionBar);
		Context context = actionBar.getThemedContext();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.koboActionBarBackgroundColor)));
		setupCustomView();
	}

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (titleView != null) {
            // The title's own rendered width becomes the view's maximum content width. For
            // example, a title measuring 240 px caps the view at 240 px, so the limit always fits
            // the current text.
            int maxWidth = (int) titleView.getPaint().measureText(title);
            titleView.setMaxContentWidth(maxWidth);
            titleView.setText(title);
        }
    }

    public void setReviewButtonText(int resId) {
		// Each review-button setter is a no-op when the inflated layout has no
		// actionbar_review_button, because findViewById then returns null.
		if (reviewButton != null) {
			reviewButton.setText(resId);			
		}
	}
    
    public void setReviewButtonVisibility(int visibility) {
    	if (reviewButton != null) {
    		reviewButton.setVisibility(visibility);
    	}
    }
    
    public void setReviewButtonEnabled(boolean enabled) {
    	if (reviewButton != null) {
    		reviewButton.setEnabled(enabled);
    	}
    }

    public void setReviewButtonTextOnClickListener(View.OnClickListener listener) {
    	if (reviewButton != null) {
    		reviewButton.setOnClickListener(listener);
    	}
    }
    
    public void setReviewsNumberValue(int number) {
        // The count is wrapped in parentheses, so 12 is shown as "(12)".
        titleReviewsNumberView.setText(String.format("(%d)", number));
    }

    public void setReviewsNumberVisibility(int visibility) {
        if (titleReviewsNumberView!= null) {
            titleReviewsNumberView.setVisibility(visibility);
        }
    }

	private void setupCustomView() {
		// The custom view fills the whole bar and is anchored left, since the constructor has
		// already hidden the home icon and the title.
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.LEFT);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.review_activity_custom_action_bar, null);
		actionBar.setCustomView(view, layoutParams);
		titleView = (TextViewWithMaxWidth) view.findViewById(R.id.actionbar_title);
        titleReviewsNumberView = (TextView) view.findViewById(R.id.actionbar_reviews_number);
		reviewButton = (TextViewWithMaxWidth) view.findViewById(R.id.actionbar_review_button);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reads the maximum width from resources again, which may give a different value under the
		// new configuration, such as after a rotation.
		reviewButton.setMaxContentWidth(activity.getResources().getDimensionPixelSize(R.dimen.max_review_activity_buy_button_width));
	}
}
