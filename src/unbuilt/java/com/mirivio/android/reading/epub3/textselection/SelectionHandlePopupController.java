/*
 * Adds a selection-handle overlay, TextSelectionView, on top of the base popup controller.
 * initSelectionView finds or inflates the overlay and starts a selection. Handle moves update the
 * overlay and show the popups again. hideSelectionViews hides the overlay and drops the reference,
 * so every later call treats a null view as no overlay and defers to the base class.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.mirivio.android.R;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionView;

public class SelectionHandlePopupController extends TextSelectionPopupController {

	private TextSelectionView selectionView;

	public TextSelectionView getSelectionView() {
		return selectionView;
	}
	
	@Override
	public void onSelectionDone() {
		if (selectionView != null)
			selectionView.onSelectionDone();
		super.onSelectionDone();
	}
	
	
	@Override
	public void onHandlePositionChanged(Rect start, Rect end) {
		if (selectionView != null) {
			final boolean changed = selectionView.setSelectionHandles(start, end);
			final boolean isSelecting = selectionView.isSelectionMoving();
			// Popups are shown again only when the handles actually changed and the selection is
			// not currently moving.
			if (changed && !isSelecting) 
				showPopups(null, false, getSelectedText());
		}
	}

	@Override
	protected SelectionAnchor getDefaultAnchor() {
		return selectionView != null ? selectionView.getActiveSelection() : super.getDefaultAnchor();
	}
	
	
	@Override
	protected void initSelectionView(boolean created) {
		selectionView = (TextSelectionView) getViewer().findViewById(R.id.selectionView);
		if (selectionView == null) {
			// If no view has the selectionView id, the stub is inflated and the move listener
			// attached; a view found by id does not get the listener attached again.
			ViewStub s = (ViewStub) getViewer().findViewById(R.id.selectionViewStub);
			selectionView = (TextSelectionView)s.inflate();
			selectionView.setOnSelectionMoveListener(this);
		}
		selectionView.setVisibility(View.VISIBLE);
		selectionView.onSelectionStart(created);
	}

	
	@Override
	protected boolean hideSelectionViews() {
		if (selectionView != null) {
			selectionView.setVisibility(View.GONE);
			selectionView = null;			
		}
		return super.hideSelectionViews();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The overlay gets the touch first, and the base class sees it only if the overlay does
		// not consume it.
		return selectionView != null && selectionView.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean isSelectionOverlaysVisible() {
		return selectionView != null && selectionView.getVisibility() == View.VISIBLE || super.isSelectionOverlaysVisible();
	}
}
