/*
 * Provides a seek bar scrubber whose progress is an article index. While the user drags it, the
 * attached toast follows the thumb. The delegate is told when the toast becomes active or
 * inactive, and which article was chosen on release. Both toast and delegate are optional and are
 * set through the setters.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;

public class ZAveScrubber extends CustomSeekbar implements Scrubber {
	private ZAveScrubberToast toast;
	private ZAveScrubberDelegate delegate;
	
	public ZAveScrubber(Context context) {
		this(context, null);
	}
	
	public ZAveScrubber(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThumb(2131231634);
        setTrack(2131231641);
		setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeAdapter() {

			@Override
			public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser) {
				// Only scrolls the toast between touch start and stop, so setProgress calls from
				// setToPage do not move it if the listener fires.
				if (null != toast && toast.isActive()) {
					toast.setToArticle(progress);
				}
				
			}

			@Override
			public void onStartTrackingTouch(AbstractSeekbar seekbar) {
				if (null != toast) {
					toast.setToArticle(seekbar.getProgress());
					toast.setActive(true);
                    
                    if (null != delegate) {
						delegate.onToastActivity(true);
					}
				}
			}

			@Override
			public void onStopTrackingTouch(AbstractSeekbar seekbar) {
				if (null != toast) {
					toast.setActive(false);
					if (null != delegate) {
						delegate.onToastActivity(false);
                    }
				}
                // The chosen article reaches the delegate even when no toast is attached.
                if (null != delegate) {
                    delegate.onScrubbedToArticle(seekbar.getProgress());
                }
           }

		});
	}
	
	public void setToast(ZAveScrubberToast toast) {
		this.toast = toast;
	}
	
	public void setDelegate(ZAveScrubberDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void setToPage(PageReference pageReference) {
		// The chapter is used as the progress value, so the bar's positions correspond to
		// chapters.
		setProgress(pageReference.chapter);
	}
	
	public interface ZAveScrubberDelegate {
		void onToastActivity(boolean isVisible);
		void onScrubbedToArticle(int article);
	}
	
}
