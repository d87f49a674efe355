/*
 * Adapts a paginated web view into a reflowable EPUB content view that pages chapters in
 * single-page or two-page-spread layouts, for horizontal or vertical text. setupPaging stores the
 * layout flags and derives column size and gap from the view size and zoom scale, writing page
 * width and height into the web settings. Page counting, page lookup, page locations, progress and
 * coordinate conversion then read those settings and the stored gap, so setupPaging has to run
 * first. Scrolling is locked: only safeScrollTo moves the view, and onScrollChanged snaps any
 * other scroll back. Selection events from the chrome client are forwarded to a listener, and
 * page-loaded notices come from a picture listener installed when a page finishes loading.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;

import com.access_company.android.nflifebrowser.webkit.WebChromeClient;
import com.access_company.android.nflifebrowser.webkit.WebSettings;
import com.access_company.android.nflifebrowser.webkit.WebView;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.epub3.textselection.SelectionHandlePopupController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionView;
import com.mirivio.android.util.Base64;
import com.mirivio.android.util.Helper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class AccessEpubContentView extends AccessContentView implements ReflowableContentView {

	/**
	 * Receives selection start, move, done and cancel events; every callback null-checks it, so
	 * clearing it silences them.
	 */
	private SelectionStateListener selectionStateListener;

	/**
	 * True only while safeScrollTo is calling scrollTo; onScrollChanged undoes any scroll made
	 * while it is false.
	 */
	private boolean allowScroll;
	/**
	 * Locked scroll position that onScrollChanged restores, set by safeScrollTo and
	 * lockAtCurrentScroll.
	 */
	private int currentScrollX;
	private int currentScrollY;

	/**
	 * When true, the next new-picture callback is swallowed instead of reporting the page loaded,
	 * and the flag resets.
	 */
	private boolean ignorePicture;

	private boolean isVerticalTextChapter;
	private boolean isUseTwoPageSpread;
	/**
	 * Gap between columns in unscaled content pixels; setupPaging sets it for spreads and leaves
	 * it 0 in single-page mode.
	 */
	private int cssColumnGap;

	AccessEpubContentView(Context context, ContentViewDelegate contentViewDelegate) {
		super(context, contentViewDelegate);
	}

	@Override
	public void disconnect() {
		// Cleared before the superclass disconnects, so the chrome client's callbacks find null
		// and do nothing.
		this.selectionStateListener = null;
		super.disconnect();
	}

	@Override
	public int getPageHeight() {
		return getSettings().getPageHeight();
	}

	@Override
	public int getPageWidth() {
		return getSettings().getPageWidth();
	}

	@Override
	public void setSelectionStateListener(SelectionStateListener listener) {
		this.selectionStateListener = listener;
	}

	@Override
	public void setEPubSettings(Content content) {
		getSettings().setCacheMode(2);

		// Only Japanese content gets the rule that removes link underlines.
		setEPubUserStyleSheet(Helper.isJapanese(content.getLanguage()));
	}

	private void setEPubUserStyleSheet(boolean isJapanese) {
		StringBuilder css = new StringBuilder();
		if (isJapanese) {
			css.append("a:-webkit-any-link {text-decoration: none;}");
		}
		css.append("img{display:inline-block;}");
		// The stylesheet is handed to the engine inline as a base64 data URI rather than as a file
		// location.
		String data = "data:text/css;charset=utf-8;base64," + Base64.encodeBytes(css.toString().getBytes());

		WebSettings settings = getSettings();
		settings.setUserStyleSheetLocation(data);
	}

	@Override
	public void setTextZoom(int value) {
		getSettings().setTextZoom(value);
	}

	@Override
	public ContentSelection getContentSelection() {
		// Start and end are each a node index plus an offset within that node, copied with the
		// selected text.
		WebView.SelectionInfo selectionInfo = getSelectionInfo();
		return new ContentSelection(selectionInfo.startNodeIndex(), selectionInfo.startOffset(),
				selectionInfo.endNodeIndex(), selectionInfo.endOffset(),
				selectionInfo.text());
	}

	@Override
	public String getContentSelectionText() {
		return getSelection();
	}

	@Override
	protected void handlePageFinished(String url, final ContentViewClient client) {
		// Each new picture after a page finishes counts as the page being loaded, unless
		// ignorePicture consumes exactly one of them.
		setPictureListener(new WebView.PictureListener() {
			@Override
			public void onNewPicture(WebView view, Picture picture) {
				// Process only if not ignoring pictures. Otherwise ignore and reset ignorePicture
				if (!ignorePicture) {
					if (client != null) {
						client.onPageLoaded(AccessEpubContentView.this);
					}
				} else {
					ignorePicture = false;
				}
			}
		});
	}

	@Override
	public void resetPageReadyState(boolean remove) {
		// true detaches the listener so no further load notices arrive; false skips only the next
		// picture.
		if (remove) {
			setPictureListener(null);
		} else {
			ignorePicture = true;
		}
	}

	@Override
	public boolean useDefaultTouchForTextSelectionOnly() {
		return true;
	}

	@Override
	protected WebChromeClient createClient() {
		return new AccessEpubWebChromeClient();
	}

	private class AccessEpubWebChromeClient extends AccessWebChromeClient {

		@Override
		public void onSelectionCanceled(WebView view) {
			if (selectionStateListener != null) {
				selectionStateListener.onSelectionCanceled(AccessEpubContentView.this);
			}
		}

		@Override
		public void onSelectionDone(WebView view) {
			if (selectionStateListener != null) {
				selectionStateListener.onSelectionDone(AccessEpubContentView.this);
			}
		}

		@Override
		public void onSelectionMove(WebView view) {
			if (selectionStateListener != null) {
				selectionStateListener.onSelectionMove(AccessEpubContentView.this);
			}
		}

		@Override
		public void onSelectionStart(WebView view) {
			if (selectionStateListener != null) {
				selectionStateListener.onSelectionStart(AccessEpubContentView.this);
			}
		}
	}

	@Override
	public String getPagingJSObject() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// With page 600x800 and gap 40 this yields {'height': '800px !important',
		// '-webkit-column-width': '600px !important', '-webkit-column-gap': '40px !important'}.
		sb.append("'height': '").append(getPageHeight()).append("px !important'").append(", ");
		sb.append("'-webkit-column-width': '").append(getPageWidth()).append("px !important'").append(", ");
		sb.append("'-webkit-column-gap': '").append(this.cssColumnGap).append("px !important'");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public String getPagingCSS() {
		return null;
	}

	@Override
	public int getCssColumnGap() {
		return this.cssColumnGap;
	}

	/**
	 * Document size times zoom scale, rounded, giving the size in view pixels.
	 */
	private int getContentHeightScaled() {
		return Math.round(getDocumentHeight() * getZoomScale());
	}

	private int getContentWidthScaled() {
		return Math.round(getDocumentWidth() * getZoomScale());
	}

	@Override
	public int computePageCount(boolean isHtmlChapter) {
		double numPages;
		// calculate how many pages there are from the content size, and ceil the final result
		if (isUseTwoPageSpread) {
			if (isVerticalTextChapter) {
				numPages = getContentWidth() / (getPageHeight() * 2);
			} else {
				if (isHtmlChapter) {
					// A spread spans two columns and two gaps, and adding one gap to the content
					// covers the missing trailing gap: content 2120, page 500, gap 40 gives 2160 /
					// 1080 = 2 spreads.
					numPages = (getContentWidth() + this.cssColumnGap) / ((getPageWidth() + this.cssColumnGap) * 2);
				} else {
					// a non-HTML chapter is a single page
					numPages = 1;
				}
			}
		} else {
			if (isVerticalTextChapter) {
				numPages = (double) getContentWidth() / getPageHeight();
			} else {
				// Example: content height 2450 over page height 800 is 3.0625, which
				// ceilWithinLimits turns into 4 pages.
				numPages = (double) getContentHeight() / getPageHeight();
			}
		}
		// Truncating to two decimals first stops a tiny overrun adding a page: 2404 / 800 = 3.005
		// becomes 3.00 and stays 3 pages.
		int nPages = ContentViewUtils.INSTANCE.ceilWithinLimits(numPages, 2);
		Log.w(getClass().getSimpleName(), "------------------------------------------------------");
		Log.w(getClass().getSimpleName(), "computePageCount - useTwoPageSpread: " + isUseTwoPageSpread);
		Log.w(getClass().getSimpleName(), "computePageCount - isVerticalTextChapter(): " + isVerticalTextChapter);
		Log.w(getClass().getSimpleName(), "computePageCount - webview.getZoomScale(): " + getZoomScale());
		Log.w(getClass().getSimpleName(), "computePageCount - getDocumentRect().height(): " + getDocumentHeight() + " getDocumentRect().width(): " + getDocumentWidth());
		Log.w(getClass().getSimpleName(), "computePageCount - scaled contentHeight: " + getContentHeightScaled() + " scaled contentWidth: " + getContentWidthScaled());
		Log.w(getClass().getSimpleName(), "computePageCount - PageCount: " + nPages);
		Log.w(getClass().getSimpleName(), "------------------------------------------------------");
		return nPages;
	}

	/**
	 * Percentage 0 to 100 along the paging axis; floating-point division means a zero document
	 * size yields Infinity or NaN instead of throwing.
	 */
	@Override
	public double getContentProgress(boolean rtl, int newScrollX, int newScrollY) {
		if (isVerticalTextChapter) {
			double result = newScrollX * 100.0 / (getDocumentWidth());
			if (rtl) {
				// Right-to-left vertical text starts at the right edge, so scrollX 1000 on a
				// 4000-wide document reads as 75, not 25.
				return 100.0 - result;
			} else {
				return result;
			}
		} else if (isUseTwoPageSpread) {
			return newScrollX * 100.0 / ((getDocumentWidth()) + this.cssColumnGap);
		} else {
			return newScrollY * 100.0 / (getDocumentHeight());
		}
	}

	/**
	 * Distance of one page step in unscaled content pixels: two columns for a spread (plus a gap
	 * each when horizontal), otherwise one page height, which in vertical mode is the column
	 * width.
	 */
	private int getUnscaledPageSize() {
		if (isUseTwoPageSpread) {
			if (isVerticalTextChapter) {
				return getPageHeight() * 2;
			} else {
				return (getPageWidth() + this.cssColumnGap) * 2;
			}
		} else {
			return getPageHeight();
		}
	}

	@Override
	public int getPageForPoint(boolean rtl, int numOfPages, int newScrollX, int newScrollY) {
		// One page or none always maps to index 0, even while scrolled.
		if (numOfPages <= 1) {
			return 0;
		} else {
			int position = newScrollX;
			if (rtl && isVerticalTextChapter) {
				// Measures from the right edge: document width 3000, page size 600 and scrollX
				// 1800 give 600, which is page 1.
				position = getDocumentWidth() - newScrollX - getUnscaledPageSize();
			}
			int unscaledPageSize = getUnscaledPageSize();

			if (isUseTwoPageSpread || isVerticalTextChapter) {
				// Integer division truncates, so a scroll part way into a page still reports that
				// page.
				return position / unscaledPageSize;
			} else {
				return newScrollY / unscaledPageSize;
			}
		}
	}

	/**
	 * Offset of the current page from the content origin along the paging axis; right-to-left
	 * negates it.
	 */
	private double getOffset(boolean rtl, int currentPage, boolean fromOrigin) {
		double gapSize = this.cssColumnGap;
		double offset = getUnscaledPageSize() * currentPage;
		if (rtl) {
			offset = -offset;
			if (fromOrigin) {
				if (isVerticalTextChapter) {
					// From the origin this moves the start to the right edge: page 1, size 600,
					// width 3000 gives -600 - (600 - 3000) = 1800.
					offset -= (getUnscaledPageSize() - getDocumentWidth());
				}
			} else {
				if (isVerticalTextChapter) {
					if (isUseTwoPageSpread) {
						// Relative to the current page, a right-to-left vertical spread is shifted
						// back by one column plus the gap.
						offset -= (getPageHeight() + gapSize);
					}
				}
			}
		}
		return offset;
	}

	@Override
	public void gotoFragmentPositionAsynchronous(final String fragment, final boolean unescape, final PageNavigator nav) {
		// Handler() binds to the calling thread's Looper, so this must be called on a thread that
		// has one, and the result is handled there.
		Handler responseHandler = new Handler() {
			@Override
			public void handleMessage(Message message) { switch (message.what) {
				case 101:
					// webview got element rect
					Rect targetRect = (Rect)message.obj;

					int position = 0;
					if (targetRect != null) {
						if (isVerticalTextChapter) {
							// Vertical pages run from the right, so the distance is taken from the
							// document's right edge: 3000 - 1700 = 1300, over page size 600, is
							// page 2.
							int scrollPosition = Math.abs(getDocumentRect().right - targetRect.right);
							position = scrollPosition / getUnscaledPageSize();

						} else {
							int scrollTarget = isUseTwoPageSpread ? targetRect.left : targetRect.top;
							position = scrollTarget / getUnscaledPageSize();
						}
					} else if (unescape) {
						// element not found, try again with the unescaped fragment
						try {
							String unescapedFragment = URLDecoder.decode(fragment, "UTF-8");
							// Retries once with the decoded fragment and unescape false, so a
							// second miss cannot loop.
							gotoFragmentPositionAsynchronous(unescapedFragment, false, nav);
							return;
						} catch (UnsupportedEncodingException e) {
							Log.e("gotoFragmentPositionAsynchronous", "cannot decode fragment", e);
						}
					}
					// A missing element, or a failed decode, falls through to page 0.
					nav.goToPage(position, true);
					break;
				default:
					super.handleMessage(message);
			}}
		};
		// Obtained from the handler so it comes back to handleMessage, which reads a Rect from obj
		// under code 101.
		Message response = responseHandler.obtainMessage();
		response.what = 101;
		getFragmentPosition(fragment, response);
	}

	/**
	 * Returns the scroll point in view pixels for a page index, scaling unscaled page sizes by
	 * zoom.
	 */
	@Override
	public Point getPageLocation(int index, int numPages, boolean rtl) {
		int xpos = 0;
		int ypos = 0;
		if (isVerticalTextChapter) {
			float pageStartX = ((index + 1) * getUnscaledPageSize());
			// Pages run leftward from the right edge: zoom 1, content 3000, page size 600 and
			// index 0 give x = 2400.
			xpos = getContentWidthScaled() - Math.round(pageStartX * getZoomScale());
		} else {
			int pageStart = Math.round(index * getUnscaledPageSize() * getZoomScale());
			if (isUseTwoPageSpread) {
				xpos = pageStart;
			} else {
				ypos = pageStart;
			}
		}
		return new Point(xpos, ypos);
	}

	@Override
	public void setupPaging(boolean isVertical, boolean isTwoPageSpread, int columnGap) {

		this.isVerticalTextChapter = isVertical;
		this.isUseTwoPageSpread = isTwoPageSpread;
		// Reset so single-page mode always has no gap; only the spread branch sets a new one.
		this.cssColumnGap = 0;

		int webwidth = getView().getWidth();
		int webheight = getView().getHeight();

		float webviewScale = getZoomScale();
		int columnWidth = Math.round(webwidth / webviewScale);
		int columnHeight = Math.round(webheight / webviewScale);
		if (isTwoPageSpread) {
			int centerGap = columnGap;
			// since we're in two-page mode, the columns are paired, and both touch the center gap
			columnWidth = (int) ((webwidth - centerGap) / 2 / webviewScale);
			// when scaled, round column width down to a multiple of 4
			if (webviewScale != 1) {
				// Clearing the two low bits rounds down to a multiple of 4, so 262 becomes 260.
				columnWidth = columnWidth & 0xfffffffc;
			}
			// Rounding leftover goes into the gap: 1090 - 520 * 2 = 50 view pixels, so
			// cssColumnGap becomes 25.
			int actualColumnGap = webwidth - (int)(columnWidth * webviewScale) * 2;
			cssColumnGap = Math.round(actualColumnGap / webviewScale);
			// Within a spread, engine pagination and the drawn center gap are enabled only for
			// vertical text.
			getSettings().setPaginationEnabled(isVertical);
			setCenterGapWidth(isVertical ? actualColumnGap : 0);

			if (isVertical) {
				// Vertical text swaps the axes, so page height carries the horizontal column width
				// used elsewhere.
				getSettings().setPageWidth(columnHeight);
				getSettings().setPageHeight(columnWidth);
			} else {
				getSettings().setPageWidth(columnWidth);
				getSettings().setPageHeight(columnHeight);
			}

		}
		else {
			getSettings().setPaginationEnabled(true);

			if (isVertical) {
				getSettings().setPageWidth(columnHeight);
				getSettings().setPageHeight(columnWidth);
			} else {
				getSettings().setPageWidth(columnWidth);
				getSettings().setPageHeight(columnHeight);
			}

			setCenterGapWidth(0);
		}
	}

	@Override
	public Point getViewCoordinates(int x, int y, boolean rtl, int currentPage, boolean fromOrigin) {
		double viewX = x;
		double viewY = y;
		double gapSize = this.cssColumnGap;
		double offset = getOffset(rtl, currentPage, fromOrigin);

		// Inverse of getContentCoordinates: the page side is judged on the content x after
		// removing the page offset.
		boolean leftPage = viewX - offset < getPageHeight() + gapSize;
		offset += getOffsetAdjustment(fromOrigin, leftPage);

		if (isUseTwoPageSpread || isVerticalTextChapter) {
			viewX -= offset;
		} else {
			viewY -= offset;
		}
		// getScale converts content pixels to view pixels, undoing the division in
		// getContentCoordinates.
		viewX *= getScale();
		viewY *= getScale();
		return new Point((int)Math.round(viewX), (int)Math.round(viewY));
	}

	@Override
	public Rect getContentRect(boolean rtl, int currentPage) {
		// Maps the view's first and last pixel, clamped to 0 for an empty view, into content
		// coordinates measured from the origin.
		Point leftTop = getContentCoordinates(0, 0, rtl, currentPage, true).first;
		int rightX = getView().getWidth();
		int bottomY = getView().getHeight();
		Point rightBottom = getContentCoordinates(Math.max(rightX - 1, 0), Math.max(bottomY - 1, 0), rtl, currentPage, true).first;
		return new Rect(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
	}

	@Override
	public Pair<Point, Boolean> getContentCoordinates(int x, int y, boolean rtl, int currentPage, boolean fromOrigin) {
		// View pixels become content pixels, then the page offset moves the point along the paging
		// axis.
		double remoteX = x / getScale();
		double remoteY = y / getScale();

		double gapSize = this.cssColumnGap;
		// A point is on the left page when it falls within the first column plus the gap, tested
		// before any offset is added.
		boolean leftPage = remoteX < getPageHeight() + gapSize;
		double offset = getOffset(rtl, currentPage, fromOrigin);
		offset += getOffsetAdjustment(fromOrigin, leftPage);

		if (isUseTwoPageSpread || isVerticalTextChapter) {
			remoteX += offset;
		} else {
			remoteY += offset;
		}
		Point point = new Point((int)Math.round(remoteX), (int)Math.round(remoteY));
		return new Pair<>(point, leftPage);
	}

	/**
	 * Only vertical spreads are adjusted: from the origin the right page moves back one gap,
	 * otherwise the left page moves forward one; all other cases return 0.
	 */
	private double getOffsetAdjustment(boolean fromOrigin, boolean leftPage) {
		double gapSize = this.cssColumnGap;
		double offsetAdjustment = 0;
		if (isVerticalTextChapter && isUseTwoPageSpread) {
			if (fromOrigin) {
				if (!leftPage) { offsetAdjustment = -gapSize; }
			} else {
				if (leftPage) { offsetAdjustment = gapSize; }
			}
		}
		return offsetAdjustment;
	}

	@Override
	public void setCurrentPageIndex(int currentPageIndex) {
		//Empty
	}


	@Override
	public void updateColumnGapColor(int color) {
		//Empty
	}

	@Override
	public  void safeScrollTo(int x, int y) {
		// The flag lets onScrollChanged accept this scroll; finally resets it even if scrollTo
		// throws.
		allowScroll = true;
		try {
			scrollTo(x, y);
			currentScrollX = x;
			currentScrollY = y;
		} finally {
			allowScroll = false;
		}
	}

	@Override
	public  void onScrollChanged(int l, int t, int oldl, int oldt) {
		// A scroll is undone outside safeScrollTo or during selection; restoring makes the
		// position equal the lock, so the check stops repeated restores.
		if ((isInSelectMode() || !allowScroll) && (l != currentScrollX || t != currentScrollY)) {
			// lock webview to predefined scroll pos
			scrollTo(currentScrollX, currentScrollY);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public  void lockAtCurrentScroll() {
		// Adopts the present scroll as the lock, so later unapproved scrolls return here.
		currentScrollX = getScrollX();
		currentScrollY = getScrollY();
	}

	@Override
	public void onStartLoadingChapter() {
		// EPub does nothing when it starts loading a chapter.
	}

	@Override
	public void setInitialFont(FontFamily fontFamily) {
		// Custom fonts leave the settings unchanged; otherwise the font is forced unless it is the
		// publisher default.
		if (!fontFamily.getFontSpec().isCustomFont()) {
			String cssValue = fontFamily.getFontSpec().getCSSValue();
			getSettings().setStandardFontFamily(cssValue);
			getSettings().setForceInitialFontFamily(fontFamily != FontFamily.PUBLISHER_DEFAULT); //PUBLISHER_DEFAULT must be false
		}
	}

	@Override
	public TextSelectionPopupController createTextSelectionPopupController() {
		return new SelectionHandlePopupController();
	}

	@Override
	public void initSelectionCallbacks(final TextSelectionPopupController popupController) {
		// The cast throws ClassCastException unless the controller came from
		// createTextSelectionPopupController.
		TextSelectionView selectionView = ((SelectionHandlePopupController)popupController).getSelectionView();
		selectionView.setOnTouchEventListener(new TextSelectionView.OnTouchEventListener() {

			@Override
			public boolean adjustTouchEvent(MotionEvent ev, float xa, float ya) {
				boolean paddingX = false;
				boolean paddingY = false;
				// A touch minus the handle offset (xa, ya) outside the view's bounds is clamped to
				// them on that axis.
				if (ev.getX() - xa < getLeft()) {
					ev.setLocation(getLeft(), ev.getY());
					paddingX = true;
				} else if (ev.getX() - xa > getRight()) {
					ev.setLocation(getRight(), ev.getY());
					paddingX = true;
				}
				if (ev.getY() - ya < getTop()) {
					ev.setLocation(ev.getX(), getTop());
					paddingY = true;
				} else if (ev.getY() - ya > getBottom()) {
					ev.setLocation(ev.getX(), getBottom());
					paddingY = true;
				}
				if (paddingX || paddingY) {
					// Converts to view-local coordinates and adds the handle offset back only on
					// clamped axes before forwarding the event.
					ev.setLocation(
							ev.getX() - AccessEpubContentView.this.getLeft() + (paddingX ? xa : 0),
							ev.getY() - AccessEpubContentView.this.getTop() + (paddingY ? ya : 0));
					AccessEpubContentView.this.onTouchEvent(ev);
				}
				return paddingX || paddingY;
			}

			@Override
			public boolean requestAutoExtendSelection() {
				Log.i("AccessEpubContentView", "requestAutoExtendSelection");
				// Japanese viewers return false, so automatic selection extension is never
				// requested for them.
				if (popupController.getViewer().isJapanese()) {
					// Japanese keeps the conventional selection behaviour.
					return false;
				} else {
					return autoExtendSelection();
				}
			}

		});
		setSelectionHandlesCallback(new WebView.SelectionHandlesCallback() {
			@Override
			public void onHandlePositionChanged(Rect left, Rect right) {
				// Moves content coordinates into selection-view coordinates: scrollX 1200, left 0
				// and a handle at 1250 give 50.
				int xMod = getXAdjustment();
				int yMod = getYAdjustment();
				left.offset(xMod, yMod);
				right.offset(xMod, yMod);
				popupController.onHandlePositionChanged(left, right);
			}

			@Override
			public boolean onHitTestSelectionStart(float xa, float ya) {
				// Hit tests apply the same shift before asking the selection view whether a handle
				// was hit.
				int x = (int)xa + getXAdjustment();
				int y = (int)ya + getYAdjustment();
				return selectionView.hitSelectionStart(x, y);
			}

			@Override
			public boolean onHitTestSelectionEnd(float xa, float ya) {
				int x = (int)xa + getXAdjustment();
				int y = (int)ya + getYAdjustment();
				return selectionView.hitSelectionEnd(x, y);
			}

			private int getXAdjustment() {
				return -getScrollX() + getLeft();
			}

			private int getYAdjustment() {
				return -getScrollY() + getTop();
			}
		});
	}

	@Override
	public boolean canUseElementOffsets() {
		// Element offsets are used only in single-page mode, never in a two-page spread.
		return !this.isUseTwoPageSpread;
	}
}
