/*
 * Overlays guided reading with back and forward edge zones, a resume button, a touch-point marker
 * and an optional first-time explanation view. showOverlay and hideOverlay toggle the edges and
 * the shown flag, and showOverlay briefly flashes the edges. A click on resume notifies every
 * registered control listener, and any click fades the button out. Pressing an edge places the
 * marker at the touch point and hides it 650 ms later, leaving the touch unconsumed. isFTEShowing
 * is a separate flag: showFTEView sets it, and otherwise only setFTEShowing changes it.
 */
package com.mirivio.android.reading.zave.ui.guidednav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvavan.dp.reader.readingmotion.ReadingMotionNavigator;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ui.ObjectAlphaAnimator;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.ui.ViewFader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class GuidedView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Listeners are called in registration order when resume is clicked; duplicates are kept and
     * are called once per registration.
     */
    private List<GuidedReadingControlListener> controlListeners = new ArrayList<GuidedReadingControlListener>();

    /**
     * Changed only by showOverlay and hideOverlay, and reported by isActive.
     */
    private boolean shown = false;

    private View goForwardEdge, goBackEdge, resumeGuidedReadingButton;
    private GuidedReadingFTEView fteView = null;

    private ImageView touchPoint;

    private int touchZoneWidth, touchWidthOffset;

    /**
     * One fader serves every fade of the resume button.
     */
    private ViewFader fader = new ViewFader();
    private boolean isFTEShowing = false;


    public GuidedView(Context context, int navBarHeight) {
        super(context);
        buildUI();
    }

    public void addControlListener(GuidedReadingControlListener listener) {
        controlListeners.add(listener);
    }

    protected void buildUI() {
        inflate(getContext(), 2131493047, this);

        goBackEdge = findViewById(R.id.guided_view_go_back);
        goForwardEdge = findViewById(R.id.guided_view_go_forward);
        resumeGuidedReadingButton = findViewById(R.id.guided_view_resume_reading);
        touchPoint = (ImageView)findViewById(R.id.guided_view_touch_point);

        // Edges use touch listeners rather than click listeners, so the marker can appear on
        // press.
        goBackEdge.setOnTouchListener(this);
        goForwardEdge.setOnTouchListener(this);
        resumeGuidedReadingButton.setOnClickListener(this);

        this.touchZoneWidth = getContext().getResources().getDimensionPixelSize(2131166318);
        // Half of this dimension is subtracted from both touch coordinates in
        // setTouchPointLocation.
        this.touchWidthOffset = getContext().getResources().getDimensionPixelSize(2131166322)/2;

        UIHelper.INSTANCE.adjustImageHeight((ImageView)findViewById(R.id.guided_view_resume_reading_image),
                getResources().getDimensionPixelSize(2131166321));
    }

    /**
     * Inflated without a parent and then added here. The field keeps only the latest view, and
     * removeFTEView removes only that one.
     */
    public void showFTEView(ReadingMotionNavigator readingMotionNavigator) {
        fteView = (GuidedReadingFTEView) inflate(getContext(), 2131493286, null);
        fteView.setGuidedView(this);

        // Guided view, views and controller are all set up before show is called.
        fteView.setupViews();
        fteView.setVisibility(View.VISIBLE);
        fteView.setController(readingMotionNavigator);
        addView(fteView);
        fteView.show();
        setFTEShowing(true);
    }

    /**
     * Does nothing when no explanation view is held, and it leaves isFTEShowing unchanged.
     */
    public void removeFTEView() {
        if (fteView != null) {
            removeView(fteView);
            fteView = null;
        }
    }

    public int getTouchZoneWidth() {
        return touchZoneWidth;
    }

    public void hideButtons() {
        showReturnButton(false);
    }

    public void onPageChange() {
        hideButtons();
    }

    /**
     * One animator per edge, each running 650 ms; the repeat count is 2 when the debug preference
     * for showing edges is on, otherwise 1.
     */
    private void flashEdges() {
        ObjectAlphaAnimator leftAnimation = new ObjectAlphaAnimator(goBackEdge);
        ObjectAlphaAnimator rightAnimation = new ObjectAlphaAnimator(goForwardEdge);

        if (Application.getAppComponent().debugPrefs().showGuidedReadingEdges()) {
            leftAnimation.setRepeatCount(2);
            rightAnimation.setRepeatCount(2);
        } else {
            leftAnimation.setRepeatCount(1);
            rightAnimation.setRepeatCount(1);
        }

        rightAnimation.setDuration(650);
        leftAnimation.setDuration(650);

        leftAnimation.fadeView(false);
        rightAnimation.fadeView(false);
    }

    public boolean isActive() {
        return shown;
    }

    public void hideOverlay() {
        shown = false;
        goBackEdge.setVisibility(View.GONE);
        goForwardEdge.setVisibility(View.GONE);
        showReturnButton(false);
    }

    public boolean isFTEShowing() {
        return isFTEShowing;
    }

    public void setFTEShowing(boolean FTEShowing) {
        isFTEShowing = FTEShowing;
    }

    public void showOverlay() {
        shown = true;
        goBackEdge.setVisibility(View.VISIBLE);
        goForwardEdge.setVisibility(View.VISIBLE);
        flashEdges();
    }

    /**
     * Fades only when the button is not already in the target state: hiding when not GONE, showing
     * when not VISIBLE. An INVISIBLE button counts as neither, so both directions fade it.
     */
    public void showReturnButton(boolean isShown) {
        if (!isShown && resumeGuidedReadingButton.getVisibility() != View.GONE ||
                isShown && resumeGuidedReadingButton.getVisibility() != View.VISIBLE) {
            fader.fade(isShown, resumeGuidedReadingButton);
        }
    }


    /**
     * Any click hides the button, but only the resume button notifies listeners.
     */
    @Override
    public void onClick(View v) {
        if (v == resumeGuidedReadingButton) {
            for (GuidedReadingControlListener listener: controlListeners) {
                listener.resumeReading();
            }
        }
        showReturnButton(false);
    }

    private void setTouchPointLocation(float x, float y) {
        float newX = x - touchWidthOffset;
        float newY = y - touchWidthOffset;
        touchPoint.setX(newX);
        touchPoint.setY(newY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN, using raw screen coordinates; a delayed runnable hides the
        // marker again after 650 ms.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setTouchPointLocation(event.getRawX(), event.getRawY());

            touchPoint.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed( () -> touchPoint.setVisibility(View.INVISIBLE), 650);
        }
        // Returning false leaves the event unconsumed, so the edge's other touch handling still
        // runs.
        return false;
    }
}
