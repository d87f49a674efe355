/*
 * A search text field that shows typeahead suggestions from AutoCompleteSearchAdapter and submits
 * searches from the keyboard's search action. Each filter pass reports back through
 * onFilterComplete, which starts the adapter's server pass when the history pass asked for one.
 * Picking a suggestion records the typed text, the chosen completion and whether it was a history
 * row. With these, a submitted Japanese server completion can be logged. Registered listeners are
 * told after each search action.
 */
package com.mirivio.android.search;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.providers.LookupProvider;
import com.mirivio.android.ui.UIHelper;

import java.util.HashSet;

public class AutoCompleteSearchBox extends AutoCompleteTextView implements Filter.FilterListener {
	
	public interface SearchRequestListener {
		void onSearchRequest();
	}
	
	/**
	 * A set, so adding the same listener twice registers it once.
	 */
	private HashSet<SearchRequestListener> listeners;
	private AutoCompleteSearchAdapter adapter;
	private String autoCompletion;
	private String query;
	private boolean isCompletionFromHistory;

	public AutoCompleteSearchBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AutoCompleteSearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoCompleteSearchBox(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		listeners = new HashSet<SearchRequestListener>();
		setRawInputType(InputType.TYPE_CLASS_TEXT);
		setImeOptions(EditorInfo.IME_ACTION_SEARCH); 
		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The cast below requires the box to sit in an Activity context. Text is cleared
				// and listeners are notified even when nothing was submitted, and returning true
				// consumes every editor action.
				if (UIHelper.INSTANCE.isSearchActionID(actionId)) {
					String currentText = getText().toString();
					if (!TextUtils.isEmpty(currentText)) {
						// Logs only when the submitted text still equals the picked completion and
						// that completion was not a history row.
						if (DeviceFactory.INSTANCE.isDeviceLanguageJapanese() && TextUtils.equals(autoCompletion, currentText) && !isCompletionFromHistory) {
							LookupProvider.getInstance().logAutoCompletion(autoCompletion, query);
						}
						NavigationHelper.INSTANCE.goToSearchResults((Activity) getContext(), currentText);
					}
					setText("");
					for (SearchRequestListener listener: listeners) {
						listener.onSearchRequest();
					}
				}
				return true;
			}
		});
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Define the width of the drop down menu from the parent's width
			    setDropDownWidth(((View) getParent()).getWidth() 
			    		- getContext().getResources().getDimensionPixelSize(R.dimen.search_box_width) 
			    		- getContext().getResources().getDimensionPixelSize(R.dimen.search_button_size)
			    		+ getContext().getResources().getDimensionPixelSize(R.dimen.search_button_margin));
			    // Removed after the first layout, so the width is computed once. For example, a
			    // 1000 px parent, 300 px box, 48 px button and 8 px margin give 660 px.
			    getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Relies on the adapter's getView showing the history icon only on history rows.
				isCompletionFromHistory = view.findViewById(R.id.typeahead_history_icon).getVisibility() != View.GONE;
			}
			
		});
		adapter = new AutoCompleteSearchAdapter(context);
		setAdapter(adapter);
	}

	public void performFiltering() {
		performFiltering(getText(), 0); 
	}
	
	@Override
	public boolean enoughToFilter() {
		// Lets filtering start at any length, including empty text.
		return true;
	}
	
	@Override
	protected CharSequence convertSelectionToString(Object text) {
        // Runs when a suggestion is picked, before the text it returns replaces the box text, so
        // query holds what the user typed.
        final CharSequence value = getText().toString();
        query = value.toString();
		autoCompletion = super.convertSelectionToString(text).toString();
		return autoCompletion;
    }
	
	public boolean clearText() {
		boolean changedText = false;
		// Returns whether anything was cleared.
		if (!TextUtils.isEmpty(getText().toString())) {
			setText("");
			changedText = true;
		}
		return changedText;
	}

	public void showKeyboard() {
		UIHelper.INSTANCE.showKeyboard(this);
	}
	
	public void hideKeyboard() {
		clearText();
		UIHelper.INSTANCE.hideKeyboard(this);
	}
	
	public synchronized void addSearchRequestListener(SearchRequestListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onFilterComplete(int count) {
		// Re-filters the same text so the adapter's second pass asks the server. That pass clears
		// the flag, so the chain stops after it.
		if (adapter.shouldDoServerRequest()) {
			performFiltering(getText(), 0);
		}
	}
	
}
