/*
 * Tablet text selector that adapts the shared selector to the value of selectionAction.
 * initToolbar shows the buttons for that action, and initViews sets the header text and the
 * definition margins. For word look-ups, initWebView swaps in a DictionaryView, and its web view
 * becomes the screen's webView. Snippets that arrive later in onSnippetReceived are passed to that
 * dictionary view, and only in look-up mode.
 */
package com.mirivio.android.reading.tablet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.dictionary.DictionaryView;
import com.mirivio.android.utils.ViewUtils;
import com.mirivio.android.reading.TextSelectorActivity;
import com.mirivio.android.ui.NavButtonStyler;

/**
 * KoboActivity for tablets that shows dictionary definitions, highlight selections, and 
 * note editing.
 */
public class TextSelectorActivityTablet extends TextSelectorActivity {

	/**
	 * Set only by initWebView in look-up mode and null in every other mode, which
	 * onSnippetReceived checks before use.
	 */
	private DictionaryView dictionaryView;
    
    @Override
    protected final int getLayoutId() {
        return R.layout.text_selector_tablet;
    }
    
    /**
     * No layout adjustments are made on tablets; the base layout is used as it is.
     */
    @Override
    protected final void setupLayout() {
    }
    
    // selection actions: 1 = highlight, 2 = look up word, 3 = share to Facebook
    @Override
    protected final void initToolbar() {
        // The base toolbar setup runs first. The branches below then show extra buttons, or hide
        // the whole footer for look-ups; any other action value adds nothing.
        super.initToolbar();
        if (selectionAction == 1) {
            ViewUtils.setVisibilityById(this, R.id.highlight_toolbar_highlight_button, View.VISIBLE);
            ViewUtils.setVisibilityById(this, R.id.add_note_button_spacer, View.VISIBLE);
            ViewUtils.setVisibilityById(this, R.id.highlight_toolbar_add_note_button, View.VISIBLE);
        }
        else if (selectionAction == 2) {
            ViewUtils.setVisibilityById(this, R.id.text_selector_footer, View.GONE);            
        }
        else if (selectionAction == 3) {
            ViewUtils.setVisibilityById(this, R.id.highlight_toolbar_share_button, View.VISIBLE);
        }
    }
    
    @Override
    protected final void initViews() {
        super.initViews();
        TextView headerText = (TextView) findViewById(R.id.text_selector_header);

        if (selectionAction == 2) {
            headerText.setText(R.string.look_up_title);

            // Add some spacing so that the definition text doesn't butt up against the edge of the screen
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webViewContainer.getLayoutParams();
            // When getDeviceType returns 2 the definition gets a right margin; any other value
            // gets a bottom margin instead, never both.
            if (NavButtonStyler.DialogFactory.getDeviceType() == 2) {
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.text_selector_definition_right_margin);
            }
            else {
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.text_selector_definition_bottom_margin);
            }
        }
        else if (selectionAction == 3) {
            headerText.setText(R.string.share_to_facebook_title);
        }
    }
    
    @Override
    protected final void initWebView() {
        if (selectionAction == 2) {
            dictionaryView = new DictionaryView(this, book);
            // webView is pointed at the dictionary's own web view, so code that goes through
            // webView acts on it, and the base web view setup is skipped in this mode.
            webView = dictionaryView.getWebView();
            webViewContainer.addView(dictionaryView);
        }
        else {
            super.initWebView();
        }
    }
    
    @Override
    protected final void onSnippetReceived(final String snippetHtml) {
        // In other modes the snippet is dropped here, since only the dictionary view displays it.
        if (selectionAction == 2 && dictionaryView != null) {
            dictionaryView.setSnippet(snippetHtml);
        }
    }
    
}
