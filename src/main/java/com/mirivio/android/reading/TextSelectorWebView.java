/*
 * A web view that draws a word-level selection over the page and sends every touch to it. A
 * WordSelection holds the word spans reported by page script, the start and end words, and the
 * offsets inside the word last touched. onDraw paints merged highlight boxes plus start, end and
 * single-word handles from that state. Save and restore keep only the two word indices, not web
 * history. The scrolling helpers clamp to the scroll range and move the page while a drag nears
 * the top or bottom edge.
 */
package com.mirivio.android.reading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebBackForwardList;

import com.mirivio.android.R;
import com.mirivio.android.features.Features;
import com.mirivio.android.Application;
import com.mirivio.android.ui.HandleAlignment;
import com.mirivio.android.ui.NavButtonStyler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextSelectorWebView extends EPubWebViewBase {
	
	/**
	 * Set on every touch and cleared when scrollWhileDragging starts a scroll step.
	 */
	boolean touched = false;
	
    private WordSelection selection;	
	private Drawable startHandle;
	private Drawable endHandle;
	private Drawable bothHandle;
	
    public TextSelectorWebView(Context context, EPubPageContent pageContent) {
        super(context, pageContent, "Text Selector");
        
        getSettings().setJavaScriptEnabled(true);
        
        selection = new WordSelection(context, this);
    	startHandle =
    			Features.getDrawable(R.drawable.text_selector_start);
    	endHandle =
    			Features.getDrawable(R.drawable.text_selector_end);
    	bothHandle =
    			Features.getDrawable(R.drawable.text_selector_both);
    }
    
    /**
     * Returns null because no back/forward history is kept; only the selected word range survives
     * recreation.
     */
    @Override
    public final WebBackForwardList saveState(Bundle outState) {
    	outState.putInt(
    			"TEXT_SELECTOR_SAVE_STATE_START_WORD", selection.getStartWord());
    	outState.putInt(
    			"TEXT_SELECTOR_SAVE_STATE_END_WORD", selection.getEndWord());
    	return null;
    }
    
    @Override
    public final WebBackForwardList restoreState(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
	    	// A missing key gives -1, and onDraw then skips the range because it needs startWord
	    	// >= 0.
	    	int startWord = savedInstanceState.getInt(
	    			"TEXT_SELECTOR_SAVE_STATE_START_WORD", -1);
	    	int endWord = savedInstanceState.getInt(
	    			"TEXT_SELECTOR_SAVE_STATE_END_WORD", -1);
	    	selection.setRange(startWord, endWord);
    	}
    	return null;
    }
    
    /**
     * Always consumes the event and never calls super, so the WebView's own touch scrolling and
     * link handling do not run.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	touched = true;
    	selection.onTouch(event);
    	return true;
    }
    
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint p = new Paint();
		// The night-mode setting is read on each draw, so a change shows on the next redraw.
		if (Application.getAppComponent().settingsHelper().isNightModeOn()) {
			p.setColor(Features.getColor(R.color.text_selector_night_selected_color));
		} else {
			p.setColor(Features.getColor(R.color.text_selector_day_selected_color));
		}
		p.setStyle(Paint.Style.FILL);
		
		int startWord = selection.getStartWord();
		int endWord = selection.getEndWord();
		int topOffset = selection.getStartOffset();
		int bottomOffset = selection.getEndOffset();
		int lastTouched = selection.getFocusWord();
		Rect previousRect = null;
		Rect topMostRect = null;
		Rect bottomMostRect = null;
		List<WordSpan> spans = selection.getSpans();
		
		// Draws only a valid range inside the spans. Start 3 with end 2, or an end past the last
		// span, draws no boxes.
		if (spans != null && startWord >= 0 && startWord <= endWord && endWord < spans.size()) {
			for (int wordNumber = startWord; wordNumber <= endWord; wordNumber++) {
				WordSpan span = spans.get(wordNumber);
				Iterator<Rect> iter;
				// Only the word last touched is clipped to the selection offsets; the flag tells
				// the span whether that word is the start of the range.
				if (wordNumber == lastTouched) {
					iter = span.getRectsInRange(topOffset, bottomOffset, lastTouched == startWord).iterator();
				} else {
					iter = span.getRects().iterator();
				}
				while (iter.hasNext()) {
					Rect nextRect = iter.next();

					// The first non-empty rect anchors the start handle, and the last one, updated
					// at every step, anchors the end handle.
					if (topMostRect == null && nextRect.bottom > nextRect.top && nextRect.right > nextRect.left) {
						topMostRect = nextRect;
					}
					
					if (nextRect.bottom > nextRect.top && nextRect.right > nextRect.left) {
						bottomMostRect = nextRect;
					}
					
					// Adjacent rects on the same row or column are merged to draw fewer boxes. For
					// example, (0,0,10,20) then (10,0,30,20) share top and bottom, and 0 < 30 and
					// 10 >= 10, so they become (0,0,30,20). A rect that cannot merge flushes the
					// previous one.
					if (previousRect == null) {
						previousRect = new Rect(nextRect);
					} else {
						boolean unionNext = false;
						
						if (previousRect.top == nextRect.top && previousRect.bottom == nextRect.bottom) {
							// horizontal checks
							if (previousRect.left < nextRect.right && previousRect.right >= nextRect.left) {
								unionNext = true;
							} else if (nextRect.left < previousRect.right && nextRect.right >= previousRect.left) {
								unionNext = true;
							}
						} else if (previousRect.left == nextRect.left && previousRect.right == nextRect.right) {
							// vertical checks
							if (previousRect.top < nextRect.bottom && previousRect.bottom >= nextRect.top) {
								unionNext = true;
							} else if (nextRect.top < previousRect.bottom && nextRect.bottom >= previousRect.top) {
								unionNext = true;
							}
						} else {
							unionNext = false;
						}
						
						if (unionNext) {
							previousRect.union(nextRect);
						} else {
							canvas.drawRect(previousRect, p);
							previousRect = new Rect(nextRect);
						}
					}
				}
			}
		}
		
		// Flushes the last merged box, which the loop never draws.
		if (previousRect != null) {
			canvas.drawRect(previousRect, p);
		}
		
		if (topMostRect != null) {
			NavButtonStyler.drawIndicator(
					canvas, startHandle, HandleAlignment.Center, topMostRect.left, topMostRect.top);
		}
		
		if (bottomMostRect != null) {
			NavButtonStyler.drawIndicator(
					canvas, endHandle, HandleAlignment.Center, bottomMostRect.right, bottomMostRect.bottom);
		}
		
		// A one-word selection also gets the combined handle, centred under the word's bounds.
		if (startWord == endWord && spans != null && startWord >= 0 && startWord < spans.size()) {
			Rect rect = spans.get(startWord).getBounds();
			NavButtonStyler.drawIndicator(canvas, bothHandle, HandleAlignment.Top, rect.centerX(), rect.bottom);
		}
		
	}

    /**
     * Scrolls so that the top of the start word becomes the top of the view, clamped by
     * scrollToPosition.
     */
    public final void scrollToWordRange(int startWord, int endWord) {
    	int lowest_y = toScrollPosition(startWord),
    		highest_y = toScrollPosition(endWord);
    	scrollToPosition(lowest_y, highest_y);
    }
    
    /** The page y of the top of the word, 0 for a word the page has not reported. */
    private int toScrollPosition(int word) {
    	List<WordSpan> spans = selection.getSpans();
    	return spans != null && word >= 0 && word < spans.size() ? spans.get(word).getBounds().top : 0;
    }

    public final void scrollToPosition(int lowest_y, int highest_y) {
		// Clamps both axes to the range. With a vertical range of 2000, a height of 800 and
		// lowest_y 1500, scrollY becomes 1200. Content shorter than the view gives 0.
		int scrollX = Math.max(0, 
				Math.min(computeHorizontalScrollRange() - getWidth(), getScrollX()));
		int scrollY = Math.max(0, 
				Math.min(computeVerticalScrollRange() - getHeight(), lowest_y));
        scrollTo(scrollX, scrollY);
    }

    protected final void setSpanRects(ArrayList<WordSpan> spans) {
		selection.setSpans(spans);
	}
	
    protected final void clearSelection() {
		selection.reset();
	}
	
	public final void reportSelectionAndReturn(int action) {
		// Builds, for example, javascript:reportSelectionOffsets(4,9,3). The page answers through
		// the bridge's reportSelectionOffsetsAndReturn with the same action.
		loadUrl("javascript:reportSelectionOffsets(" +
				selection.getStartWord() + "," +
				selection.getEndWord() + "," +
				action + ")");
	}
	
	/**
	 * With a 50-pixel area, a height of 800 and scrollY 100, a touch at y 20 scrolls up by 30,
	 * which is capped by scrollY. A touch at y 790 scrolls down by 40, capped by what remains. y
	 * is first clamped into the view.
	 */
	protected final void scrollWhileDragging(MotionEvent event) {
		int y = (int)event.getY();
		
		int scrollAreaHeight = 
			Features.getDimension(R.dimen.text_selector_drag_scroll_area);
		
		int scrollY = getScrollY();
		int verticalMax = computeVerticalScrollRange();
		int webViewHeight = getHeight();
		int verticalRemaining = verticalMax - webViewHeight;
		
		y = Math.max(y, 0);
		y = Math.min(y, webViewHeight);
		
		int scrollOffset = 0;
		if (y < scrollAreaHeight && scrollY > 0) {
			scrollOffset = y - scrollAreaHeight;
			scrollOffset = Math.max(scrollOffset, -1 * scrollY);
			scrollBy(0, scrollOffset);
		} else if (y > webViewHeight - scrollAreaHeight && scrollY < verticalRemaining) {
			scrollOffset = y - (webViewHeight - scrollAreaHeight);
			scrollOffset = Math.min(scrollOffset, verticalRemaining - scrollY);
			scrollBy(0, scrollOffset);
		}
		
		// After a scroll, a DragScrollRunnable for the same event is posted 100 ms later to
		// continue while the finger stays at the edge.
		if (scrollOffset != 0) {
			touched = false;
			
			int initialScrollY = getScrollY();
			DragScrollRunnable task = new DragScrollRunnable(this, initialScrollY, event);
			postDelayed(task, 100);
		}
	}

	final String loadHtml(String url, String introHtml) {
        StringBuilder builder = new StringBuilder();
        // Empty introHtml loads an empty document without calling prepareHtml. The prepared text
        // is stored in pageContent before loading and is also returned.
        String data = (!TextUtils.isEmpty(introHtml)
                ? EPubPageContent.prepareHtml(builder.append(introHtml)) : builder).toString();
        pageContent.setContent(data);
        String finalUrl = getBaseUrl(url);
        loadDataWithBaseURL(finalUrl, data, "text/html", "UTF-8", null);
        return data;
	}

	public void setTextSelectionListener(TextSelectionListener listener) {
        selection.setListener(listener);
	}
}
