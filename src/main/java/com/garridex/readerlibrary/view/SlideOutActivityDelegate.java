/*
 * Gathers behavior an Activity forwards into it: onCreate sizes the window on wide screens and
 * builds the fling close detector, setupUI wires the cancel button, and the touch, result and
 * configuration calls follow. onCreate must run before dispatchTouchEvent or
 * onConfigurationChanged, which use the detector it creates, and setupUI needs the content view in
 * place to find the button. Closing by button sets RESULT_CASCADE, so a parent that started this
 * activity with REQUEST_CASCADE finishes in turn, while a swipe closes only this activity.
 */
package com.garridex.readerlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mirivio.android.R;

/**
 * Delegate common behavior for activities sliding in and out
 * Handles basic UI setup, as well as enables finish when user swipes a certain amount
 */
public class SlideOutActivityDelegate implements RightFlingCloseDetector.CloseDetectorListener {
    public static final int REQUEST_CASCADE = 100;
    public static final int RESULT_CASCADE = 100;

    private View mCancelButton;
    private Activity mActivity;
    private RightFlingCloseDetector mCloseDetector;
    private boolean mIsTabletLayout = false;
    private int mSlideOutWidthDimen = 0;

    public SlideOutActivityDelegate(Activity activity) {
        mActivity = activity;
        // Computed once here, so later configuration changes do not alter the tablet flag.
        mIsTabletLayout = isSmallestWidth600dp();
    }

    public void onCreate() {
        // The slide-out width's resource number of another version (0x7f0c02a1) can't hold in this
        // build, whose dimens are at type byte 07; it is named here.
        onCreate(R.dimen.slide_out_width);
    }

    public void onCreate(int slideOutWidthDimen) {
        mSlideOutWidthDimen = slideOutWidthDimen;
        final int leftOffset = getLeftOffsetAmount();

        setFixedWidthWindowOnTablets(leftOffset);
        // The detector gets the left offset only on tablets; elsewhere the window starts at the
        // screen's left edge.
        mCloseDetector = new RightFlingCloseDetector(mActivity, this, mIsTabletLayout ? leftOffset : 0, true);
    }

    public void setupUI() {
        mCancelButton = mActivity.findViewById(R.id.cancelButton);
        if(mCancelButton != null) {
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelButtonClicked();
                }
            });
        }
    }

	public void onCancelButtonClicked() {
		mActivity.finish();
	}

	private void setFixedWidthWindowOnTablets(final int leftOffset) {
		if(isSmallestWidth600dp()) {
			Window window = mActivity.getWindow();

			WindowManager.LayoutParams windowParams = window.getAttributes();
			// The activity underneath is dimmed by half while this one is shown.
			windowParams.dimAmount = 0.50f;
			window.setAttributes(windowParams);
			window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			// The content frame's parent is shifted right by the offset, so only a panel of
			// slide-out width stays visible: a 1280 px display and a 500 px dimension give a 780
			// px margin.
			final View content = ( View )mActivity.findViewById(android.R.id.content).getParent();
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)content.getLayoutParams();
			mlp.leftMargin = leftOffset;
			content.setLayoutParams(mlp);
			content.requestLayout();
		}
	}

    private boolean isSmallestWidth600dp() {
        Configuration config = mActivity.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }

    private int getLeftOffsetAmount() {
        int width = mActivity.getResources().getDimensionPixelSize(mSlideOutWidthDimen);
        int displayWidth = getWindowWidth();
        return displayWidth - width;
    }
    
    @SuppressWarnings("deprecation")
    private int getWindowWidth() {
    	WindowManager wm = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth();
	}

    @Override
    public void onClose(boolean fromSwipe) {
        // A close not caused by a swipe, such as a button, cascades; a swipe finishes this
        // activity only.
        if(!fromSwipe) { // results should be sent through only for buttons
            cascadeFinish();
        } else {
            mActivity.finish();
        }
    }

	public void cascadeFinish() {
		// A parent that receives this result for REQUEST_CASCADE calls cascadeFinish too, so a
		// chain of such activities closes together.
		mActivity.setResult(RESULT_CASCADE);
		mActivity.finish();
	}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CASCADE && resultCode == RESULT_CASCADE) {
            cascadeFinish();
        }
    }
    

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// No view is passed; the detector works from the event alone.
		return mCloseDetector.onTouch(null, ev);
	}

    public boolean isTabletLayout() {
        return mIsTabletLayout;
    }

    public RightFlingCloseDetector getCloseDetector() {
        return mCloseDetector;
    }

    public View getCancelButton() {
        return mCancelButton;
    }

	public void onConfigurationChanged() {
		// On tablets the offset is recomputed because the display width changes, for example on
		// rotation, and both the window margin and the detector must agree on it.
		if(mIsTabletLayout) {
			final int leftOffset = getLeftOffsetAmount();
			setFixedWidthWindowOnTablets(leftOffset);
			mCloseDetector.setLayoutLeftOffset(leftOffset);
		}
	}
	
	public int getSlideOutWidthDimenId() {
		return mSlideOutWidthDimen;
	}
}
