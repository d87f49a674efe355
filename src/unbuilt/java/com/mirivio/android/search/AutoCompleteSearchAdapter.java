/*
 * Supplies typeahead rows for a search box, merging search-history suggestions with server
 * suggestions. Its Filter fills a row list off the UI thread, first from history and, when history
 * is short, from a lookup service. publishResults then replaces or extends resultList on the UI
 * thread. historySize marks how many leading rows came from history, and getView uses it to pick
 * each row's icon. The owning box must start a second filter pass whenever shouldDoServerRequest()
 * reports true.
 */
package com.mirivio.android.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.LookupProvider;
import com.mirivio.android.providers.SearchHistoryProvider;

import java.util.LinkedList;
import java.util.List;

public class AutoCompleteSearchAdapter extends BaseAdapter implements Filterable {
	
	/**
	 * Rows shown in the list, where the first historySize of them are history rows. Only
	 * publishResults replaces or extends it.
	 */
	private List<String> resultList = new LinkedList<String>();
	/**
	 * Set by a history pass whose text needs server rows. It is cleared once the server is asked
	 * or a new history pass runs, and the box reads it after each pass.
	 */
	private boolean shouldDoServerRequest = false;
    /**
     * True when the latest pass asked the server, so publishResults knows the rows it gets are
     * server rows.
     */
    private boolean didServerRequest = false;
    private int historySize = 0;
    /**
     * History row count found by the latest filter pass. Copied to historySize when its results
     * are published on the UI thread.
     */
    private int filterHistorySize = 0;
    /**
     * Text of the history pass that armed shouldDoServerRequest. Only a pass for this same text
     * skips history.
     */
    private String serverRequestText;
    
	private Context context;
	private boolean isJapanese = false;
	
	
	public AutoCompleteSearchAdapter(Context context){
		this.context = context; 
		// Read once here, so a later change of device language does not reach an existing adapter.
		isJapanese = DeviceFactory.INSTANCE.isDeviceLanguageJapanese();
	}
	
	@Override
	public int getCount() {
		return resultList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View result = convertView;
		if (result == null) {
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    result = inflater.inflate(R.layout.typeahead_line_item, parent, false);
		}
		
		// Set the icon
        if (position < historySize) {
            result.findViewById(R.id.typeahead_history_icon).setVisibility(View.VISIBLE);
            result.findViewById(R.id.typeahead_search_icon).setVisibility(View.GONE);
        }
        else {
            result.findViewById(R.id.typeahead_history_icon).setVisibility(View.GONE);
            result.findViewById(R.id.typeahead_search_icon).setVisibility(View.VISIBLE);
        }
        TextView label = (TextView)result.findViewById(R.id.typeahead_line_item_label);
        label.setText(resultList.get(position));

		return result;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public String getItem(int index) {
		return resultList.get(index);
	}


	public boolean shouldDoServerRequest() {
		return shouldDoServerRequest;
	}



    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
        	
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    List<String> tmp = new LinkedList<String>();
                    // Filtering can run in two passes. The first reads history only. If that gave
                    // fewer than 20 rows and the text is not blank, it arms shouldDoServerRequest.
                    // AutoCompleteSearchBox.onFilterComplete then starts a second pass, which
                    // skips history and asks the server. A pass for other text, typed meanwhile,
                    // reads history again.
                    if (!shouldDoServerRequest || !constraint.toString().equals(serverRequestText)) {
                    	// Asks for at most 20 history rows. Their count is kept for publishResults
                    	// and for sizing the server request.
                    	tmp = SearchHistoryProvider.getInstance().getSearchSuggestionsFromHistory(constraint.toString(), 20);
                        filterHistorySize = tmp.size();
                        didServerRequest = false;
                        shouldDoServerRequest = false;
                        if (tmp.size() < 20 && !TextUtils.isEmpty(constraint) && TextUtils.getTrimmedLength(constraint) > 0) {
                        	shouldDoServerRequest = true;
                        	serverRequestText = constraint.toString();
                        }
                    }
                    
                    // Reached in the first pass when history returned nothing, so the server is
                    // asked at once. Also reached in the second pass, where tmp is still the fresh
                    // empty list. Example: history gave 5 rows, so the server is asked for at most
                    // 15. The Japanese lookup takes no count.
                    if (tmp.isEmpty() && shouldDoServerRequest) {
                    	if (isJapanese) {
                    		tmp = LookupProvider.getInstance().getJapaneseSearchSuggestions(constraint.toString());
                    	} else {
	                    	tmp = LookupProvider.getInstance().getSearchSuggestions(constraint.toString(), 20 - filterHistorySize);
                    	}
                    	didServerRequest = true;
                    	shouldDoServerRequest = false;
                    }
                    
                    // Assign the data to the FilterResults
                    filterResults.values = tmp;
                    filterResults.count = tmp.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint leaves values unset, so an empty list is used instead for the
                // casts below.
                if (results.values == null) {
                    results.values = new LinkedList<String>();
                }
                historySize = filterHistorySize;
                // After a server pass that followed history rows, the server rows go after the
                // history rows already published. Example: 5 history rows plus 15 server rows give
                // 20 rows, with the icons switching at index 5. Otherwise the list is replaced,
                // for example by server rows alone when history was empty.
                if (didServerRequest && historySize != 0) {
                    resultList.addAll((List<String>) results.values);
                } else {
                    resultList = (List<String>) results.values;
                }
                notifyDataSetChanged();
            }
        };
        return filter;
    }

}
