/*
 * Bridge object that page script reaches under the name "selection" and calls on the WebView's
 * JavaScript thread rather than the UI thread. For that reason, scroll, preprocessing and rect
 * reports are wrapped in runnables and posted to the activity's UI thread. The selection report is
 * dispatched at once by its action code.
 */
package com.mirivio.android.reading;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.mirivio.android.share.ShareHelper;

public class SelectorJSCallbacks implements IJavaScriptCallback {
	final TextSelectorActivity activity;
	
	protected SelectorJSCallbacks(TextSelectorActivity activity) {
		this.activity = activity;
	}
	
	@JavascriptInterface
	public void print(String s) {
		// Logs in 100-character chunks; for a 250-character string that is 0–100, 100–200 and
		// 200–250.
		for (int i = 0; i < s.length(); i += 100)
			Log.e(activity.getClass().getName(), s.substring(i, i + 100 > s.length() ? s.length() : i + 100));
	
	}
	
	@JavascriptInterface
	public void scrollTo(int lowest_y, int highest_y) {
		activity.runOnUiThread(new ScrollRunnable(this, lowest_y, highest_y));
	
	}
	
	@JavascriptInterface
	public void finishedPreprocessingBody() {
		activity.runOnUiThread(new PreprocessedRunnable(this));
	
	}
	
	@JavascriptInterface
	public void reportSpanRects(String wordSpans, String wordRects) {
		activity.runOnUiThread(new SpanRectsRunnable(this, wordSpans, wordRects));
	
	}
	
	@JavascriptInterface
	public void reportSelectionOffsetsAndReturn(int startOffset, int selectionLength, String bodyHtml, int action) {
		// Unlike the other callbacks, this runs on the bridge thread. Code 1 returns a highlight,
		// and code 2 starts a note and then also reports the snippet as 5 does. Codes 3 and 4
		// share and come from the activity's context menu, and any other code is ignored.
		switch (action) {
		case 1:
		    TextSelectorActivity.returnHighlight(activity, startOffset, selectionLength, bodyHtml);
		    break;
		
		case 2:
		    TextSelectorActivity.startAddNote(activity, startOffset, selectionLength, bodyHtml);
		    // falls through: the snippet is reported as well
		case 5:
		    activity.onSnippetReceived(bodyHtml);
		    break;
		case 3:
		    ShareHelper.INSTANCE.shareSelection(activity, activity.book, bodyHtml, null);
		    break;
		case 4:
		    ShareHelper.INSTANCE.shareSelection(activity, activity.book, bodyHtml, null);
		    break;
		
		default:
		    break;
		}
	
	}
}
