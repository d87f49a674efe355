/*
 * Drives the on-screen overlay for a fixed-layout book: a page scrubber, a page-label toast and
 * read-along play and auto-page-turn toggles, all kept in step with a FLEPubViewer. setViewer
 * stores the viewer and builds the scrubber's page source. setReadAlongHandler stores the
 * read-along handler. Both must run before the overlay is shown, because showing it and the
 * scrubber callbacks use them. Scrubber moves flow into updatePageText, which writes the label
 * into a shared ReaderToast. Selecting a position also moves the viewer. Hiding cancels the toast
 * and notifies the viewer.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mirivio.android.R;
import com.mirivio.android.models.BookInfo;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.AbstractEPubOverlay;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.reading.fixedlayout.readalong.ReadAlongHandler;
import com.mirivio.android.ui.NavButtonStyler;
import com.mirivio.android.ui.ReaderToast;

public class FLEPubOverlay extends AbstractEPubOverlay implements com.mirivio.android.reading.common.ScrubberListener {

	private Scrubber scrubber;
	private TextView chapterText;
	private TextView pageText;
	FLEPubViewer viewer;
	/**
	 * Inflated with no parent so it can be handed to the toast as its view rather than drawn
	 * inside the overlay.
	 */
	private LinearLayout scrubberLayout;
	private View bottomLeftControl;
	ReadAlongHandler readAlongController;
	ToggleButton playStopButton;
	ToggleButton autoPageTurnButton;
	/**
	 * Created on first use and reused for every toast type, so each showToast call reconfigures
	 * its view, gravity and duration.
	 */
	ReaderToast toast;
	
	@Override
	public final void onProgressSet(Object value) {
		// value must be an Integer page index; any other type throws ClassCastException.
		updatePageText(((Integer) value).intValue());
	}
	
	@Override //Move the viewer to the selected scrubber position
	public final void onProgressSelected(Object value) {
		Integer selectedProgress = (Integer) value;
		viewer.goToPage(selectedProgress);
		// The read-along handler hears of the page change only while the scrubber reports it is
		// scrubbing.
		if (scrubber.isScrubbing()) {
			readAlongController.onPageChanged();
		}
	}
	
	@Override //update the scrubber text while dragging the scrubber
	public final void onProgressDragged(Object value) {
		updatePageText(((Integer) value).intValue());
	}
	
	public FLEPubOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.flepub_overlay, this);
		// Starts hidden; showScrubberAt makes it visible.
		setVisibility(View.INVISIBLE);
		scrubber = (Scrubber) findViewById(R.id.flepub_scrubber);
		scrubberLayout = (LinearLayout) inflate(getContext(), R.layout.epub_scrubber_text, null);
		// Hides the progress line so the toast shows only the chapter title and page label.
		scrubberLayout.findViewById(R.id.e_pub_scrubber_progress_text).setVisibility(View.GONE);
		chapterText = (TextView) scrubberLayout.findViewById(R.id.e_pub_scrubber_chapter_text);
		pageText = (TextView) scrubberLayout.findViewById(R.id.e_pub_scrubber_page_text);
		bottomLeftControl = findViewById(R.id.flepub_overlay_bottom_left_control);
		
		playStopButton = (ToggleButton) findViewById(R.id.smil_play_stop_button);
		playStopButton.setOnClickListener(new PlayStopClickListener(this));

		autoPageTurnButton = (ToggleButton) findViewById(R.id.smil_auto_page_turn_button);
		autoPageTurnButton.setOnClickListener(new AutoPageTurnClickListener(this));
		setOnClickListener(new OverlayClickListener(this));
	}

	public final void showScrubberAt(int viewerPage) {
		updateReadAlongButtons();
		readAlongController.onOverlayShown();
		setVisibility(View.VISIBLE);
		// Taking focus lets this view receive key events, so onKeyDown can catch Back.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		scrubber.setProgress(Integer.valueOf(viewerPage));
		updatePageText(viewerPage);
	}

	public final void updateScrubberPosition(int logicalPage) {
		// Position updates while hidden are dropped; showScrubberAt sets the position again on the
		// next show.
		if (isOverlayShown()) {
			scrubber.setProgress(Integer.valueOf(logicalPage));
			updatePageText(logicalPage);
			readAlongController.onPageChanged();
		}
	}

	public final void hideOverlay(boolean escapePressed) {
		setVisibility(View.INVISIBLE);
		// Only the Back path informs the read-along handler, and whether a scrub is in progress
		// picks which callback runs.
		if (escapePressed) {
			if (scrubber.isScrubbing()) {
				readAlongController.onOverlayHiddenAfterScrub();
			} else {
				readAlongController.onOverlayHidden();
			}
		}
		dismissToast();
		viewer.onOverlayHidden();
	}
	
	public final boolean isPlaying() {
		return viewer.isPlaying();
	}

	public final void toggleFacebookTimeline() {
		// During playback the timeline is not toggled; playback is paused and stopped and a dialog
		// is shown instead.
		if (isPlaying()) {
			viewer.pausePlayback();
			viewer.stopPlayback();
			NavButtonStyler.INSTANCE.showDialog(viewer, R.id.fb_timeline_toggle_dialog);
		} else {
			viewer.toggleFacebookTimeline();
		}
	}

	@Override
	public void setReadAlongHandler(ReadAlongHandler readAlongHandler) {
		readAlongController = readAlongHandler;
		if(!readAlongHandler.hasReadAlong()) {
			bottomLeftControl.setVisibility(GONE);
		} else {
			bottomLeftControl.setVisibility(VISIBLE);
		}
	}
	
	public final void refreshScrubberProgress() {
		// Rebuilds the scrubber's source from the viewer's scrubber page count, with this overlay
		// as listener for its callbacks.
		scrubber.init(new PageScrubberSource(viewer.getScrubberPageCount()), this);
	}
	
	@Override
	public void setViewer(AbstractContentViewer viewer, BookInfo bookInfo) {
		this.viewer = (FLEPubViewer) viewer;
		refreshScrubberProgress();
		String chapter = bookInfo.getTitle();
		chapterText.setText(chapter);
	}

	/**
	 * Only configures the toast; callers decide whether to show it. An unhandled type is logged
	 * and leaves the toast as it was.
	 */
	private void showToast(ToastType toastType) {
		if (toast == null) {
			toast = new ReaderToast(viewer, viewer);
		}

		if (toastType == ToastType.SCRUBBER) {
			toast.setView(scrubberLayout);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
		} else if (toastType == ToastType.FACEBOOK_TIMELINE) {
			toast.setView(viewer.getFacebookTimelineView());
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
		} else {
			int layoutId;
			if (toastType == ToastType.PLAY_STOP) {
				layoutId = R.id.flepub_overlay_smil_audio_toast;
			} else if(toastType == ToastType.AUTO_PAGE_TURN){
				layoutId = R.id.flepub_overlay_smil_page_turn_toast;
			} else {
				Log.e(getClass().getSimpleName(), "Unhandled ToastType: " + toastType.toString());		
				return;
			}
			toast.setViewById(layoutId, viewer);
			toast.setDuration(Toast.LENGTH_LONG);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is consumed; any other key returns false so normal handling continues.
		boolean consumed = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				hideOverlay(true);
				break;
			}
			default: {
				consumed = false;
				break;
			}
		}
		return consumed;
	}
	
	public final void resetScrubber() {
		scrubber.reset();
	}

	private void updatePageText(int page) {
		// Scrubber position 0 is the cover, and totals are getPageCount() - 1 because the cover is
		// excluded. In a two-page spread, position p starts at logical page 2p - 1. With 12 pages,
		// p = 3 gives "5–6 of 11", while p = 6 gives 11, which is not below 11, so it shows "11 of
		// 11".
		if (page == 0) {
			pageText.setText(R.string.flepub_page_cover);
		} else {
			if (viewer.isTwoPageSpread()) {
				int logicalPageIndex = (page * 2) - 1;
				if (logicalPageIndex < viewer.getPageCount() - 1) {
					pageText.setText(getContext().getString(R.string.flepub_page_range_of_number, logicalPageIndex, logicalPageIndex + 1, viewer.getPageCount() - 1));
				} else {
					pageText.setText(getContext().getString(R.string.flepub_page_number_of_number, logicalPageIndex, viewer.getPageCount() - 1));
				}
			} else {
				pageText.setText(getContext().getString(R.string.flepub_page_number_of_number, page, viewer.getPageCount() - 1));
			}
		}

		// The toast is configured even during playback but shown only when nothing is playing.
		showToast(ToastType.SCRUBBER);

		// Don't show the Toast if the Book is playing
		if (!isPlaying()) {
			toast.show();
		}
	}

	public final void dismissToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	public final void updateReadAlongButtons() {
		if (playStopButton != null) {
			Log.d(getClass().getName(), "setChecked : " + readAlongController.isPlaying());
			playStopButton.setChecked(readAlongController.isPlaying());
		}
		if (autoPageTurnButton != null) {
			autoPageTurnButton.setChecked(readAlongController.isAutoPageTurnEnabled());
			// Auto page turn can be switched only while read-along is playing.
			autoPageTurnButton.setEnabled(readAlongController.isPlaying());
		}
	}
	
	public final boolean isScrubbing() {
		return scrubber.isScrubbing();
	}
	
	public final void showFacebookTimeline() {
		// Unlike the scrubber toast, this is shown regardless of playback.
		showToast(ToastType.FACEBOOK_TIMELINE);
		toast.show();
	}
}
