/*
 * Shows an inflated layout as a drop-down PopupWindow below an anchor view, with subclasses
 * supplying the layout id and optionally reacting to dismissal. The anchor is held weakly, so show
 * does nothing once the view is gone. Each show builds a fresh PopupWindow that is focusable and
 * closes on outside touches.
 */
package com.mirivio.android.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public abstract class AnchoredPopup {

    private final WeakReference mAnchorViewRef;

    protected final View mContentContainerView;

    private PopupWindow mPopupWindow;

    protected AnchoredPopup(View anchorView) {
        mAnchorViewRef = new WeakReference(anchorView);
        LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
        // getContentLayoutId runs during construction, before subclass fields are assigned, so it
        // must not depend on them.
        mContentContainerView = inflater.inflate(getContentLayoutId(), null);
    }

    public void show() {
        View anchorView = (View) mAnchorViewRef.get();
        if (anchorView != null) {
            setupViews();
            mPopupWindow.showAsDropDown(anchorView);
        }
    }

    public void show(int xPixelOffset, int yPixelOffset) {
        View anchorView = (View) mAnchorViewRef.get();
        if (anchorView != null) {
            setupViews();
            // Offsets are scaled by the density and rounded to whole pixels. At density 2.75, an
            // offset of 10 becomes 28 px.
            float densityDPI = anchorView.getResources().getDisplayMetrics().density;
            mPopupWindow.showAsDropDown(anchorView, Math.round(xPixelOffset * densityDPI), Math.round(yPixelOffset * densityDPI));
        }
    }

    private void setupViews() {
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT: full width, as tall as the
        // content.
        mPopupWindow = new PopupWindow(mContentContainerView, -1, -2);

        // A background drawable together with outside-touchable lets touches outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(this::onDismiss);
        // The content consumes its own touches so they do not reach the views behind the popup.
        mContentContainerView.setOnTouchListener((v, event) -> true);
        // Touches below the content's height are intercepted and consumed instead of being passed
        // to the popup.
        mPopupWindow.setTouchInterceptor((v, event) -> event.getY() > (float) mContentContainerView.getHeight());
    }

    public View getAnchorView() {
        return (View) mAnchorViewRef.get();
    }

    public void dismiss() {
        // The window exists only after a show call, so dismissing before that does nothing.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    protected void onDismiss() {
    }

    protected abstract int getContentLayoutId();
}
