/*
 * A screen that loads one chapter's body HTML into a word-selection web view and turns the chosen
 * range into a result. onCreate reads an action code and a serialized selector context from the
 * intent, loads the book and its chapters in reading order, and builds views, toolbar and web view
 * in that order. It shows the spinner while the page loads. Page script reports the chosen offsets
 * through SelectorJSCallbacks, which calls returnHighlight to set a result and finish, or
 * startAddNote to open the note screen. An OK result from the note screen is passed straight back
 * to the caller. Subclasses supply the layout id and any extra layout setup.
 */
package com.mirivio.android.reading;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirivio.android.R;
import com.mirivio.android.features.Features;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.screens.KoboActivity;

import java.util.ArrayList;

public abstract class TextSelectorActivity extends KoboActivity {

	/**
	 * Read from the intent with 1 as the default; when it is 2, setLoading keeps the footer GONE.
	 */
	protected int selectionAction;
	/**
	 * Package-private so the static helpers can read its snippetJson, chapterId and chapterIndex.
	 */
	TextSelectorContext selectorContext;
	protected View mainView;
	protected TextSelectorWebView webView;
    protected View footerView;
    protected RelativeLayout spinnerContainer;
    protected ViewGroup webViewContainer;
    /**
     * selectorContext.chapterIndex indexes this list, so an index outside it throws.
     */
    private ArrayList chapters;
    protected Content book;
    protected boolean nightMode;

    /**
     * The snippet stored in the result comes from the selector context, not from bodyHtml; only
     * the highlight is built from the reported HTML.
     */
    static void returnHighlight(TextSelectorActivity activity, int startOffset, int selectionLength, String bodyHtml) {
    	Highlight highlight = activity.newHighlight(bodyHtml);
    	
    	Intent result = new Intent();
    	result.putExtra("START_CHAR_OFFSET_RESULT_INTENT_PARAM", startOffset);
    	result.putExtra("SELECTION_LENGTH_RESULT_INTENT_PARAM", selectionLength);
    	result.putExtra("SNIPPET_JSON_RESULT_INTENT_PARAM", activity.selectorContext.snippetJson);
    	result.putExtra("HIGHLIGHT_INTENT_PARAM", highlight);
    	activity.setResult(RESULT_OK, result);
    	
    	activity.finish();
    }

    private Highlight newHighlight(String bodyHtml) {
    	// The chapter path and title come from the reading-order list, while chapterId comes from
    	// the context.
    	EPubItem chapter = (EPubItem) chapters.get(selectorContext.chapterIndex);
    	return new Highlight(selectorContext.chapterId, selectorContext.chapterIndex, chapter.getFullPath(), chapter.getTitle(), bodyHtml);
    }

    static void hideLoading(TextSelectorActivity activity) {
    	activity.setLoading(false);
    }

    /**
     * Puts the same extras as returnHighlight plus the request code. The selector stays open until
     * onActivityResult sees the note screen's answer.
     */
    static void startAddNote(TextSelectorActivity activity, int startOffset, int selectionLength, String bodyHtml) {
    	Highlight highlight = activity.newHighlight(bodyHtml);
    	
    	Intent addNote = new Intent(activity, Features.AppConfig.getAddNoteActivityClass());
    	addNote.putExtra("START_CHAR_OFFSET_RESULT_INTENT_PARAM", startOffset);
    	addNote.putExtra("SELECTION_LENGTH_RESULT_INTENT_PARAM", selectionLength);
    	addNote.putExtra("SNIPPET_JSON_RESULT_INTENT_PARAM", activity.selectorContext.snippetJson);
    	addNote.putExtra("HIGHLIGHT_INTENT_PARAM", highlight);
    	addNote.putExtra(
    			REQUEST_CODE_INTENT_PARAM, R.id.activity_add_note_request_code);
    	activity.startActivityForResult(addNote, R.id.activity_add_note_request_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setWindowAnimations(-1);

        selectionAction = getIntent().getIntExtra("SELECTION_ACTION_INTENT_PARAM", 1);
        selectorContext =
        		(TextSelectorContext) getIntent().getSerializableExtra(
                        "TEXT_SELECTOR_CONTEXT_INTENT_PARAM");

        // Any failure while loading, such as a missing context in the intent, is logged and closes
        // the screen.
        try {
            book = contentProvider.getLocalContent(selectorContext.chapterId);
            chapters = new ArrayList(contentProvider.getEPubItemsForVolume(book.getId()).getChaptersInReadingOrder().getEPubItems());
    		nightMode = settingsProvider.isNightModeOn();

    		// initViews has to run first, because initWebView adds the web view to
    		// webViewContainer and also needs book already set. restoreState needs the web view to
    		// exist.
    		initViews();
    		initToolbar();
    		initWebView();
    		webView.setWebViewClient(new SelectorWebViewClient(this));
    		webView.addJavascriptInterface(new SelectorJSCallbacks(this), "selection");
    		webView.restoreState(savedInstanceState);

    		// load the text
    		setLoading(true);
    		// The chapter's full path is passed to loadHtml, which turns it into the base URL, so
    		// relative links in the body resolve against the chapter.
    		EPubItem c = (EPubItem) chapters.get(selectorContext.chapterIndex);
            String chapterUrl = c.getFullPath();
            if (webView != null) {
            	webView.loadHtml(chapterUrl, 
            			"<html><head></head><body>" + selectorContext.bodyHtml + "</body></html>");
            }
            
        } catch (Exception e) {
            Log.e(getClass().getName(), "Text selection error", e);
        	finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// webView is still null here when onCreate failed before initWebView or after onDestroy.
    	if (webView != null) {
    		webView.saveState(outState);
    	}
    }
    
    @Override
    protected void onDestroy() {
    	// The field is cleared after destroy so later calls that check for null skip the destroyed
    	// view.
    	if (webView != null) {
    		webView.destroy();
    		webView = null;
    	}
    	super.onDestroy();
    }
    
    /**
     * Hook for subclasses, with no behaviour here. It receives the page HTML for actions 2 and 5.
     */
    protected void onSnippetReceived(String snippetJson) {
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-note request is handled here. On OK, the note's data becomes this screen's
        // result and the screen closes; a cancel leaves the selector open.
        if (requestCode == R.id.activity_add_note_request_code) {
            if (resultCode == RESULT_OK) {
            	setResult(RESULT_OK, data);
            	finish();
            }
        } else {
        	super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Swaps the spinner and the web view. For action 2 the footer is GONE in both states, so it
     * takes no space.
     */
    private void setLoading(boolean loading) {
        if (loading) {
        	webViewContainer.setVisibility(View.INVISIBLE);
        	footerView.setVisibility(
        			selectionAction == 2 ? View.GONE : View.INVISIBLE);
            spinnerContainer.setVisibility(View.VISIBLE);
        } else {
        	spinnerContainer.setVisibility(View.INVISIBLE);
	    	webViewContainer.setVisibility(View.VISIBLE);
        	footerView.setVisibility(
        			selectionAction == 2 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the content view and looks up the selector's views.
     */
    protected void initViews() {
            	
    	super.setContentView(getLayoutId());
    	mainView = findViewById(R.id.text_selector_main);
        spinnerContainer = (RelativeLayout)findViewById(R.id.text_selector_spinner_container);
        footerView = findViewById(R.id.text_selector_footer);
        webViewContainer = (ViewGroup)findViewById(R.id.text_selector_view);

        // Runs after the four views are found, so subclasses can use them.
        setupLayout();
        
        // init nightmode screen
        spinnerContainer.findViewById(R.id.spinner_day).setVisibility(nightMode ? View.GONE : View.VISIBLE);
        spinnerContainer.findViewById(R.id.spinner_night).setVisibility(nightMode ? View.VISIBLE : View.GONE);
    }
    
    protected void initToolbar() {
        final View highlightButton = findViewById(R.id.highlight_toolbar_highlight_button);
        final View noteButton = findViewById(R.id.highlight_toolbar_add_note_button);
        final View shareButton = findViewById(R.id.highlight_toolbar_share_button);
        highlightButton.setOnClickListener(new ToolbarHighlightListener(this));
        noteButton.setOnClickListener(new ToolbarAddNoteListener(this));
        // Registering lets a long press on share open share_context_menu; a plain tap goes to the
        // click listener.
        this.registerForContextMenu(shareButton);
        shareButton.setOnClickListener(new ToolbarShareListener(this));
        ImageView closeButton = ((ImageView) findViewById(R.id.highlight_toolbar_close));
        closeButton.setOnClickListener(new ToolbarCloseListener(this));
    }
    
    /**
     * Instantiates webView, adds it to webViewContainer.
     */
    protected void initWebView() {
    	webView = new TextSelectorWebView(this, new EPubPageContent(book));
    	webViewContainer.addView(webView);
    }
    
    protected abstract int getLayoutId();
    protected abstract void setupLayout();
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	MenuInflater inflater = getMenuInflater();
    	// Every registered view gets the same share menu.
    	inflater.inflate(R.menu.share_context_menu, menu);
    }
    
    
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
    	boolean retVal = true;
		
    	// Both share items ask the page to report the selection with code 3 or 4. The answer comes
    	// back through reportSelectionOffsetsAndReturn, which shares it.
    	switch (item.getItemId()) {
    	case R.id.share_post_to_wall_menu:
    		webView.reportSelectionAndReturn(3);
    		break;
    	case R.id.share_set_status_menu:
    		webView.reportSelectionAndReturn(4);
    		break;
    	default:
    		retVal = super.onContextItemSelected(item);
    	}
		return retVal;
	}
    
    protected final boolean isTextSelectable(){
        return true;
    }
    
}
